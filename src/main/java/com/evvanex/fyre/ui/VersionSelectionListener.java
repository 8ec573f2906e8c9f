/*
 * On any item event, stores the latest version id of the selected VersionSyncInfo as the selected
 * profile's last version id. When the selection is anything else, such as the "Use Latest Version"
 * string or nothing, it stores null.
 */
package com.evvanex.fyre.ui;

import com.mojang.launcher.updater.VersionSyncInfo;
import com.mojang.launcher.versions.Version;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class VersionSelectionListener implements ItemListener {

	private VersionComboBox versionBox;

	VersionSelectionListener(VersionComboBox box) {
		this.versionBox = box;
	}

	@Override
	public final void itemStateChanged( ItemEvent e ) {
		Object selected = this.versionBox.getSelectedItem();
		VersionSyncInfo info = null;

		if (selected instanceof VersionSyncInfo) 
			info = (VersionSyncInfo) selected;

		if (info != null) {
			Version version = info.getLatestVersion();
			this.versionBox.getSelectedProfile().setLastVersionId(version.getId());
		} else 
			this.versionBox.getSelectedProfile().setLastVersionId(null);
	}
}
