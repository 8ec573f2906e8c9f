package com.mojang.launcher.updater;

import com.mojang.launcher.versions.Version;

/**
 * Stand-in for the host launcher's entry in its version list.
 */
public final class VersionSyncInfo {

	private final Version latestVersion;

	public VersionSyncInfo(Version latestVersion) {
		this.latestVersion = latestVersion;
	}

	public Version getLatestVersion() {
		return this.latestVersion;
	}
}
