package net.minecraft.launcher.profile;

/**
 * Stand-in for the host launcher's profile listener, told after the profiles change.
 */
public interface b {

	void a(ProfileManager manager);
}
