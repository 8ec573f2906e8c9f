package net.minecraft.launcher.game;

/**
 * Stand-in for the host launcher's release types. A type with a description is one a profile may
 * opt into.
 */
public enum b {

	release(null),
	snapshot("Development snapshots");

	public final String description;

	b(String description) {
		this.description = description;
	}

	public String getName() {
		return this.name();
	}
}
