package net.minecraft.launcher.profile;

import com.mojang.launcher.updater.VersionFilter;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the host launcher's profile: its name, last used version and allowed release types.
 */
public final class Profile {

	public static final Set<net.minecraft.launcher.game.b> DEFAULT_RELEASE_TYPES = Collections.singleton(net.minecraft.launcher.game.b.release);

	private final String name;
	private String lastVersionId;
	private Set<net.minecraft.launcher.game.b> allowedReleaseTypes;

	Profile(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public String getLastVersionId() {
		return this.lastVersionId;
	}

	public void setLastVersionId(String lastVersionId) {
		this.lastVersionId = lastVersionId;
	}

	Set<net.minecraft.launcher.game.b> getAllowedReleaseTypes() {
		return this.allowedReleaseTypes;
	}

	/**
	 * Null means the defaults.
	 */
	public void setAllowedReleaseTypes(Set<net.minecraft.launcher.game.b> allowedReleaseTypes) {
		this.allowedReleaseTypes = allowedReleaseTypes;
	}

	public VersionFilter getVersionFilter() {
		return new VersionFilter(this.allowedReleaseTypes == null ? DEFAULT_RELEASE_TYPES : this.allowedReleaseTypes);
	}
}
