package net.minecraft.launcher;

import javax.swing.JFrame;

/**
 * Stand-in for the host launcher's window holder: bM is the main window.
 */
public final class b {

	public final JFrame bM = new JFrame("Launcher");
}
