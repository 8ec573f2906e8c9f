package net.minecraft.launcher;

import com.evvanex.fyre.Options;
import com.mojang.launcher.updater.VersionManager;

import net.minecraft.launcher.profile.ProfileManager;

/**
 * Stand-in for the host launcher, which is not rebuilt: only the members our parts read.
 */
public final class Launcher {

	private static Launcher instance;

	public final a bA;
	public final Object bB = new b();
	public final ProfileManager bC;
	public final Options bG = new Options();

	/**
	 * False while the launcher starts, true once it has started.
	 */
	public boolean bI;

	public Launcher(ProfileManager profileManager, VersionManager versionManager) {
		this.bA = new a(versionManager);
		this.bC = profileManager;
		instance = this;
	}

	public static Launcher aN() {
		return instance;
	}
}
