package com.mojang.launcher.updater;

import com.mojang.launcher.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host launcher's version manager, holding the versions it was given.
 */
public final class VersionManager {

	private final List<VersionSyncInfo> versions;
	private final List<b> refreshedVersionsListeners = new ArrayList<b>();

	public VersionManager(List<VersionSyncInfo> versions) {
		this.versions = versions;
	}

	public void addRefreshedVersionsListener(b listener) {
		this.refreshedVersionsListeners.add(listener);
	}

	public void removeRefreshedVersionsListener(b listener) {
		this.refreshedVersionsListeners.remove(listener);
	}

	/**
	 * The versions whose type the filter allows, in their given order.
	 */
	public List<VersionSyncInfo> getVersions(VersionFilter filter) {
		List<VersionSyncInfo> result = new ArrayList<VersionSyncInfo>();

		for (VersionSyncInfo info : this.versions) {
			if (filter.S.contains(info.getLatestVersion().getType()))
				result.add(info);
		}

		return result;
	}

	/**
	 * Tells every listener, going over a copy since a listener may remove itself.
	 */
	public void refreshVersions() {
		for (b listener : new ArrayList<b>(this.refreshedVersionsListeners))
			listener.a(this);
	}
}
