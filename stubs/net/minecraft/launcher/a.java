package net.minecraft.launcher;

import com.mojang.launcher.updater.VersionManager;

/**
 * Stand-in for the host launcher's holder of its version manager.
 */
public final class a {

	public final VersionManager g;

	a(VersionManager versionManager) {
		this.g = versionManager;
	}
}
