package com.mojang.launcher.a;

import com.mojang.launcher.updater.VersionManager;

/**
 * Stand-in for the host launcher's listener, told after the versions are refreshed.
 */
public interface b {

	void a(VersionManager manager);
}
