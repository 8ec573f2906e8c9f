package com.mojang.launcher.updater;

import java.util.Set;

/**
 * Stand-in for the host launcher's version filter: S holds the allowed release types.
 */
public final class VersionFilter {

	public final Set<net.minecraft.launcher.game.b> S;

	public VersionFilter(Set<net.minecraft.launcher.game.b> allowed) {
		this.S = allowed;
	}
}
