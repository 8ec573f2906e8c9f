/*
 * A version picker whose first entry, the string "Use Latest Version", is followed by the
 * VersionSyncInfo entries that the selected profile's version filter allows. It fills itself when
 * the version manager calls a(VersionManager). It refills when the profile manager calls
 * a(ProfileManager) with a profile of a different name, applying that profile's release-type
 * filter. VersionSelectionListener writes each selection change to the profile's last version id.
 * This class's own item handler then calls the profile manager when launcher.bI is set.
 */
package com.evvanex.fyre.ui;

import com.google.common.collect.Sets;
import com.mojang.launcher.updater.VersionManager;
import com.mojang.launcher.updater.VersionSyncInfo;
import com.mojang.launcher.versions.Version;
import com.evvanex.fyre.AppLogger;
import com.evvanex.fyre.LogFactory;
import com.evvanex.fyre.components.StyledComboBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import net.minecraft.launcher.Launcher;
import net.minecraft.launcher.profile.Profile;
import net.minecraft.launcher.profile.ProfileManager;

@SuppressWarnings("serial")
public final class VersionComboBox extends StyledComboBox implements com.mojang.launcher.a.b, ItemListener, net.minecraft.launcher.profile.b {

	private static final AppLogger LOGGER = LogFactory.getLogger();

	private final Launcher launcher;
	/**
	 * The name of the profile last handled by a(ProfileManager). Because it starts empty, the
	 * first call proceeds unless the profile name is itself empty.
	 */
	private String lastProfileName = "";

	public VersionComboBox() {
		this.launcher = Launcher.aN();

		this.addItemListener(new VersionSelectionListener(this));
		this.addItemListener(this);

		this.launcher.bA.g.addRefreshedVersionsListener(this);
		this.launcher.bC.a(this);

		// long version names are cut to 15 characters in the list
		VersionRenderer renderer = new VersionRenderer(this.getRenderer());
		renderer.maxLength = 15;
		this.setRenderer(renderer);
	}

	final Profile getSelectedProfile() {
		return this.launcher.bC.bb();
	}

	private void registerListeners() {
		this.addItemListener(new VersionSelectionListener(this));
		this.addItemListener(this);
	}

	private void saveSelectedVersion() {
		Object selected = this.getSelectedItem();
		VersionSyncInfo info = null;

		if (selected instanceof VersionSyncInfo) 
			info = (VersionSyncInfo) selected;

		if (info != null) {
			Version version = info.getLatestVersion();
			this.getSelectedProfile().setLastVersionId(version.getId());
		} else 
			this.getSelectedProfile().setLastVersionId(null);
	}

	public final void populateVersions(List<VersionSyncInfo> syncList) {
		// The id is read before the list is cleared, because removing and adding items changes the
		// selection and the item listeners then overwrite the profile's last version id.
		String selectedVersionName = this.getSelectedProfile().getLastVersionId();
		VersionSyncInfo selectedVersion = null;

		this.removeAllItems();
		this.addItem("Use Latest Version");

		for (VersionSyncInfo syncInfo : syncList) {
			if (syncInfo.getLatestVersion().getId().equals(selectedVersionName)) {
				selectedVersion = syncInfo;
			}

			this.addItem(syncInfo);
		}

		// When no id matches, index 0, the latest-version entry, is selected; for example, a null
		// last version id matches nothing and lands there. A match selects that entry.
		if (selectedVersion == null && !syncList.isEmpty())
			this.setSelectedIndex(0);
		else
			this.setSelectedItem(selectedVersion);
	}

	@Override
	public final void a(VersionManager versionManager) {
		if (this.getSelectedProfile() == null)
			return;

		this.populateVersions(versionManager.getVersions(this.getSelectedProfile().getVersionFilter()));

		// Detaching after the first fill means later version refreshes don't repopulate the box
		// through this method.
		this.launcher.bA.g.removeRefreshedVersionsListener(this);
	}

	@Override
	public final void a( ProfileManager manager ) {
		if (manager.bb().getName().equals(this.lastProfileName)) {
			return;
		}

		// The box is taken out of manager.cD while the filter is applied and the name recorded,
		// then handed back through manager.a.
		manager.cD.remove(this);
		applyReleaseTypeFilter();
		this.lastProfileName = manager.bb().getName();
		manager.a(this);
	}

	public final void applyReleaseTypeFilter() {
		Profile profile = this.getSelectedProfile();
		// Starting from the defaults, each enum constant with a description is kept or dropped
		// according to the profile's version filter. A result equal to the defaults is stored as
		// null.
		Set allowed = Sets.newHashSet(Profile.DEFAULT_RELEASE_TYPES);

		for (net.minecraft.launcher.game.b type : net.minecraft.launcher.game.b.values()) {
			if (type.description != null) {
				if (profile.getVersionFilter().S.contains(type))
					allowed.add(type);
				else 
					allowed.remove(type);
			}
		}

		if (allowed.equals(Profile.DEFAULT_RELEASE_TYPES))
			profile.setAllowedReleaseTypes(null);
		else 
			profile.setAllowedReleaseTypes(allowed);

		this.populateVersions(this.launcher.bA.g.getVersions(profile.getVersionFilter()));
		this.launcher.bA.g.removeRefreshedVersionsListener(this);
	}

	@Override
	public final void itemStateChanged( ItemEvent e ) {
		// Ignored unless launcher.bI is set. An IOException from the two profile manager calls is
		// logged with the profile's name and not rethrown.
		if (!this.launcher.bI)
			return;

		try {
			ProfileManager pm = this.launcher.bC;
			pm.bf();
			pm.bh();
		} catch (IOException ex) {
			LOGGER.log(Level.SEVERE, "Couldn't save profiles whilst editing " + this.getSelectedProfile().getName(), ex);
		}
	}
}
