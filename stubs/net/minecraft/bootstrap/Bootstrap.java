package net.minecraft.bootstrap;

import com.evvanex.fyre.ui.OptionsDialog;
import com.evvanex.fyre.ui.UpdaterFrame;
import com.evvanex.fyre.ui.VersionComboBox;
import com.mojang.launcher.updater.VersionManager;
import com.mojang.launcher.updater.VersionSyncInfo;
import com.mojang.launcher.versions.Version;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import net.minecraft.launcher.Launcher;
import net.minecraft.launcher.profile.ProfileManager;

/**
 * Stand-in for the host launcher's start; it does the host's part and no more. Arguments: versions
 * as TYPE:ID, --force, --proxyHost H --proxyPort P, --proxyUser U --proxyPass W, and
 * --update VERSION HASH, which shows the updater instead of the launcher.
 */
public final class Bootstrap {

	public static void main(String[] args) throws IOException {
		List<String> versions = new ArrayList<String>();
		String proxyHost = null, proxyPort = null, proxyUser = null, proxyPass = null, update = null, hash = null;

		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--proxyHost"))
				proxyHost = args[++i];
			else if (args[i].equals("--proxyPort"))
				proxyPort = args[++i];
			else if (args[i].equals("--proxyUser"))
				proxyUser = args[++i];
			else if (args[i].equals("--proxyPass"))
				proxyPass = args[++i];
			else if (args[i].equals("--update")) {
				update = args[++i];
				hash = args[++i];
			} else if (!args[i].equals("--force"))
				versions.add(args[i]);
		}

		if (update == null) {
			launch(new File("launcher_profiles.properties"), versions);
			return;
		}

		Proxy proxy = proxyHost == null ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, Integer.parseInt(proxyPort)));
		PasswordAuthentication credentials = proxyUser == null ? null : new PasswordAuthentication(proxyUser, proxyPass.toCharArray());
		new UpdaterFrame(proxy, credentials, update, hash).setVisible(true);
	}

	/**
	 * Builds the launcher and its window, with the version picker and the Options button, refreshes
	 * the profiles and the versions so the picker fills, and shows it. Only then has the launcher
	 * started.
	 */
	public static Launcher launch(File profilesFile, List<String> versions) throws IOException {
		List<VersionSyncInfo> infos = new ArrayList<VersionSyncInfo>();

		for (String version : versions) {
			String[] typeAndId = version.split(":", 2);
			infos.add(new VersionSyncInfo(new Version(typeAndId[1], net.minecraft.launcher.game.b.valueOf(typeAndId[0]))));
		}

		Launcher launcher = new Launcher(new ProfileManager(profilesFile), new VersionManager(infos));

		// One dialog for the launcher, so opening it again shows the same boxes.
		final OptionsDialog optionsDialog = new OptionsDialog(launcher);
		JButton optionsButton = new JButton("Options");
		optionsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				optionsDialog.open();
			}
		});

		JFrame frame = ((net.minecraft.launcher.b) launcher.bB).bM;
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new FlowLayout());
		frame.add(new VersionComboBox());
		frame.add(optionsButton);

		launcher.bC.bh();
		launcher.bA.g.refreshVersions();

		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		launcher.bI = true;
		return launcher;
	}
}
