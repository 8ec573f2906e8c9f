/*
 * Starts the launcher through Bootstrap.launch over a profiles file in a temporary folder and
 * three versions, then finds the VersionComboBox in the main window. The tests cover the selection
 * restored from the profile, storing a choice in memory and on disk, listing snapshots by profile,
 * cutting long names, and the Options dialog. A test may launch several times over the same file,
 * each time with a new launcher and window.
 */
package com.evvanex.fyre.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mojang.launcher.updater.VersionSyncInfo;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import net.minecraft.bootstrap.Bootstrap;
import net.minecraft.launcher.Launcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the launcher as the start builds it: the version picker, its renderer and the options
 * dialog.
 */
public class LauncherTest {

	/**
	 * Each test gets its own folder, so no saved profile carries over from another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File profiles;
	private Launcher launcher;
	private VersionComboBox box;

	/**
	 * Null text keeps the file as it is, or absent on the first launch, so a later launch reads
	 * what an earlier one saved. ISO-8859-1 is the encoding Properties.load uses for a byte
	 * stream.
	 */
	private void launch(String profilesText) throws Exception {
		if (this.profiles == null)
			this.profiles = new File(this.folder.getRoot(), "launcher_profiles.properties");

		if (profilesText != null)
			Files.write(this.profiles.toPath(), profilesText.getBytes(StandardCharsets.ISO_8859_1));

		// Index 0 of the box is the latest-version entry, followed by the allowed versions in this
		// order, so without snapshots 1.2.5 sits at index 1 and 1.2.3-abcdef at index 2.
		this.launcher = Bootstrap.launch(this.profiles, Arrays.asList("release:1.2.5", "snapshot:12w30a", "release:1.2.3-abcdef"));
		this.box = find(this.frame(), VersionComboBox.class, null);
	}

	private JFrame frame() {
		return ((net.minecraft.launcher.b) this.launcher.bB).bM;
	}

	/**
	 * Searches depth first and returns the first match or null; a non-null text is compared with a
	 * button label, so it is passed only with button types.
	 */
	private static <T extends Component> T find(Container parent, Class<T> type, String text) {
		for (Component component : parent.getComponents()) {
			if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())))
				return type.cast(component);

			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * An item is either a VersionSyncInfo, which gives its id, or the plain string of the
	 * latest-version entry, which is returned as is.
	 */
	private String selectedId() {
		Object selected = this.box.getSelectedItem();
		return selected instanceof VersionSyncInfo ? ((VersionSyncInfo) selected).getLatestVersion().getId() : (String) selected;
	}

	@Test
	public void savedVersionIsSelectedAndUnknownIdFallsBackToLatest() throws Exception {
		this.launch("Default.lastVersionId=1.2.5\n");
		assertEquals("1.2.5", this.selectedId());

		// 0.0.1 matches no listed version, so the selection falls back to the latest entry at
		// index 0.
		this.launch("Default.lastVersionId=0.0.1\n");
		assertEquals(0, this.box.getSelectedIndex());
		assertEquals("Use Latest Version", this.selectedId());
	}

	@Test
	public void choiceIsStoredSavedAndSelectedOnTheNextStart() throws Exception {
		this.launch(null);
		// The selection must reach the profile and the file at once, because both are read right
		// after without waiting.
		SwingUtilities.invokeAndWait(() -> this.box.setSelectedIndex(1));

		assertEquals("1.2.5", this.launcher.bC.bb().getLastVersionId());
		assertEquals("1.2.5", this.saved().getProperty("Default.lastVersionId"));

		this.launch(null);
		assertEquals("1.2.5", this.selectedId());

		// Choosing the latest entry clears the id, and the save then leaves the key out of the
		// file.
		SwingUtilities.invokeAndWait(() -> this.box.setSelectedIndex(0));
		assertNull(this.launcher.bC.bb().getLastVersionId());
		assertNull(this.saved().getProperty("Default.lastVersionId"));
	}

	private Properties saved() throws Exception {
		Properties properties = new Properties();
		try (InputStream input = new FileInputStream(this.profiles)) {
			properties.load(input);
		}
		return properties;
	}

	@Test
	public void snapshotsAreListedOnlyWhenTheProfileAllowsThem() throws Exception {
		// This profile allows both types, giving four items, with 12w30a at index 2 between 1.2.5
		// and 1.2.3-abcdef.
		this.launch("selectedProfile=Snapshots\nSnapshots.allowedReleaseTypes=release,snapshot\n");
		assertEquals(4, this.box.getItemCount());
		assertEquals("12w30a", ((VersionSyncInfo) this.box.getItemAt(2)).getLatestVersion().getId());

		// An empty file selects Default, which allows only releases, so 1.2.3-abcdef moves up to
		// index 2.
		this.launch("");
		assertEquals(3, this.box.getItemCount());
		assertEquals("1.2.3-abcdef", ((VersionSyncInfo) this.box.getItemAt(2)).getLatestVersion().getId());
	}

	@Test
	public void rendererCutsLongNamesAndShowsThemAsTooltip() throws Exception {
		this.launch(null);
		JList<Object> list = new JList<Object>();

		JLabel cut = (JLabel) this.box.getRenderer().getListCellRendererComponent(list, this.box.getItemAt(2), 2, false, false);
		// The 20-character "release 1.2.3-abcdef" keeps its first 15 characters plus three dots,
		// and the whole text becomes the list's tooltip.
		assertEquals("release 1.2.3-a...", cut.getText());
		assertEquals("release 1.2.3-abcdef", list.getToolTipText());

		JLabel whole = (JLabel) this.box.getRenderer().getListCellRendererComponent(list, this.box.getItemAt(1), 1, false, false);
		// The 13-character "release 1.2.5" is shown whole, and this call clears the tooltip set
		// for the long name.
		assertEquals("release 1.2.5", whole.getText());
		assertNull(list.getToolTipText());
	}

	@Test
	public void optionsButtonOpensTheDialogThatEditsTheOptions() throws Exception {
		this.launch(null);
		JButton optionsButton = find(this.frame(), JButton.class, "Options");

		// The dialog is modal, so it is opened from a later event and the test goes on meanwhile.
		SwingUtilities.invokeLater(optionsButton::doClick);
		JDialog dialog = null;
		// Polls every 50 ms for up to 100 rounds, about five seconds, until the frame owns a
		// visible dialog.
		for (int i = 0; i < 100 && (dialog == null || !dialog.isVisible()); i++) {
			Thread.sleep(50);
			dialog = (JDialog) this.frame().getOwnedWindows()[0];
		}
		assertTrue(dialog.isVisible());

		JCheckBox premium = find(dialog, JCheckBox.class, "Premium Mode");
		SwingUtilities.invokeAndWait(premium::doClick);
		assertTrue(this.launcher.bG.isPremiumMode());

		JCheckBox stayLoggedIn = find(dialog, JCheckBox.class, "Stay Logged In");
		// Setting the option on Options, which calls its appliers, must tick the open box.
		SwingUtilities.invokeAndWait(() -> this.launcher.bG.setStayLoggedIn(true));
		assertTrue(stayLoggedIn.isSelected());

		SwingUtilities.invokeAndWait(find(dialog, JButton.class, "Done")::doClick);
		assertFalse(dialog.isVisible());
	}
}
