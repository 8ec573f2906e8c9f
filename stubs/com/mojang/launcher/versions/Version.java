package com.mojang.launcher.versions;

/**
 * Stand-in for the host launcher's version: an id and its release type.
 */
public final class Version {

	private final String id;
	private final net.minecraft.launcher.game.b type;

	public Version(String id, net.minecraft.launcher.game.b type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return this.id;
	}

	public net.minecraft.launcher.game.b getType() {
		return this.type;
	}
}
