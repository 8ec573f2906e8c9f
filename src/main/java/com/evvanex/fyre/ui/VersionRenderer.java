/*
 * Wraps the combo box's original renderer and replaces each VersionSyncInfo with the text "type
 * id" from its latest version. That text is cut to maxLength characters plus "...", with the full
 * text set as the list's tooltip. Other values pass through unchanged. The original renderer is
 * called by reflection, with BasicComboBoxRenderer's own rendering as the fallback.
 */
package com.evvanex.fyre.ui;

import com.mojang.launcher.updater.VersionSyncInfo;
import com.mojang.launcher.versions.Version;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

@SuppressWarnings("serial")
public final class VersionRenderer extends BasicComboBoxRenderer.UIResource {

	private final Object delegate;
	private Method method;

	/**
	 * -1 means no limit.
	 */
	int maxLength = -1;

	public VersionRenderer(Object original) {
		this.delegate = original;

		try {
			this.method = original.getClass().getMethod("getListCellRendererComponent", JList.class, Object.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE);
			this.method.setAccessible(true);
		} catch (Exception ex) {
			this.method = null;
		}
	}

	private void setDefaultMaxLength() {
		this.maxLength = 15;
	}

	private boolean hasMaxLength() {
		return this.maxLength != -1;
	}

	@Override
	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
		if (value instanceof VersionSyncInfo) {
			VersionSyncInfo info = (VersionSyncInfo) value;

			Version version = info.getLatestVersion();
			value = formatVersion(version);

			String tooltipText = null;

			// For example, with maxLength 15 a 20-character text shows its first 15 characters
			// plus "...". Shorter text clears the tooltip with null.
			if (this.hasMaxLength() && ((String) value).length() > this.maxLength) {
				tooltipText = (String) value;
				value = ((String) value).substring(0, this.maxLength).concat("...");
			}

			list.setToolTipText(tooltipText);
		}

		try {
			if (this.method == null) {
				// A missing method is thrown so that it takes the same fallback as a failed
				// invoke.
				throw new IllegalArgumentException();
			}

			return (Component)this.method.invoke(this.delegate, list, value, index, isSelected, cellHasFocus);
		} catch (Exception ignored) {
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}

	private static String formatVersion(Version version) {
		return String.format("%s %s", version.getType().getName(), version.getId());
	}
}
