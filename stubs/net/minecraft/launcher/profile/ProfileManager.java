package net.minecraft.launcher.profile;

import com.google.common.base.Joiner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the host launcher's profile manager. The profiles file is a properties file:
 * selectedProfile names the selected profile, and NAME.lastVersionId and NAME.allowedReleaseTypes
 * (comma separated) hold each profile. With no file there is one profile, "Default".
 */
public final class ProfileManager {

	public final List<b> cD = new ArrayList<b>();

	private final File file;
	private final Map<String, Profile> profiles = new LinkedHashMap<String, Profile>();
	private final String selectedProfile;

	public ProfileManager(File file) throws IOException {
		this.file = file;

		Properties properties = new Properties();

		if (file.isFile()) {
			try (InputStream input = new FileInputStream(file)) {
				properties.load(input);
			}
		}

		this.selectedProfile = properties.getProperty("selectedProfile", "Default");
		this.profile(this.selectedProfile);

		for (String key : properties.stringPropertyNames()) {
			int dot = key.lastIndexOf('.');

			if (dot > 0)
				this.profile(key.substring(0, dot));
		}

		for (Profile profile : this.profiles.values()) {
			profile.setLastVersionId(properties.getProperty(profile.getName() + ".lastVersionId"));
			String types = properties.getProperty(profile.getName() + ".allowedReleaseTypes");

			if (types != null) {
				Set<net.minecraft.launcher.game.b> allowed = new HashSet<net.minecraft.launcher.game.b>();

				for (String type : types.split(","))
					allowed.add(net.minecraft.launcher.game.b.valueOf(type.trim()));

				profile.setAllowedReleaseTypes(allowed);
			}
		}
	}

	private void profile(String name) {
		if (!this.profiles.containsKey(name))
			this.profiles.put(name, new Profile(name));
	}

	public void a(b listener) {
		this.cD.add(listener);
	}

	public Profile bb() {
		return this.profiles.get(this.selectedProfile);
	}

	/**
	 * Saves every profile to the profiles file.
	 */
	public void bf() throws IOException {
		Properties properties = new Properties();
		properties.setProperty("selectedProfile", this.selectedProfile);

		for (Profile profile : this.profiles.values()) {
			if (profile.getLastVersionId() != null)
				properties.setProperty(profile.getName() + ".lastVersionId", profile.getLastVersionId());

			if (profile.getAllowedReleaseTypes() != null)
				properties.setProperty(profile.getName() + ".allowedReleaseTypes", Joiner.on(',').join(profile.getAllowedReleaseTypes()));
		}

		try (OutputStream output = new FileOutputStream(this.file)) {
			properties.store(output, null);
		}
	}

	/**
	 * Tells every listener, going over a copy since a listener may remove and re-add itself.
	 */
	public void bh() {
		for (b listener : new ArrayList<b>(this.cD))
			listener.a(this);
	}
}
