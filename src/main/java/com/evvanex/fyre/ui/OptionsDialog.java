/*
 * A modal dialog with two checkboxes and a Done button that edits the premium and stay-logged-in
 * options. Each checkbox click is written at once through launcher.bG. Done only hides the dialog,
 * so the same instance can be shown again with open. The dialog also registers itself with
 * Options, and Options' calls to applyOptions keep the checkboxes in step with values changed
 * elsewhere.
 */
package com.evvanex.fyre.ui;

import com.evvanex.fyre.Options;
import com.evvanex.fyre.listeners.OptionsApplier;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.minecraft.launcher.Launcher;

@SuppressWarnings("serial")
public final class OptionsDialog extends JDialog implements OptionsApplier, ActionListener {

	public final Launcher launcher;

	private final JCheckBox premiumCheckBox = new JCheckBox("Premium Mode");
	private final JCheckBox stayLoggedInCheckBox = new JCheckBox("Stay Logged In");
	private final JButton doneButton = new JButton("Done");

	public OptionsDialog(Launcher launcher) {
		// The owner is bM of launcher.bB cast to net.minecraft.launcher.b, and the same expression
		// is used to centre the dialog.
		super(((net.minecraft.launcher.b) launcher.bB).bM, "Options");

		this.launcher = launcher;

		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// Because the dialog is modal, setVisible(true) in open blocks the caller until Done or
		// the close box hides the dialog.
		setModal(true);
		setResizable(false);

		this.premiumCheckBox.setFocusable(false);
		this.stayLoggedInCheckBox.setFocusable(false);
		this.doneButton.setFocusable(false);

		this.premiumCheckBox.addActionListener(this);
		this.stayLoggedInCheckBox.addActionListener(this);
		this.doneButton.addActionListener(this);

		this.layoutComponents();

		Options.addListener(this);
	}

	private void layoutComponents() {
		this.setLayout(new BorderLayout());

		getRootPane().setBorder(new EmptyBorder(20, 30, 10, 30));

		// Zero rows with one column stacks the checkboxes vertically, one per row.
		JPanel menu = new JPanel(new GridLayout(0, 1));
		menu.setBorder(new EmptyBorder(0, 0, 20, 0));

		// The initial states are read from launcher.bG, and later changes arrive through
		// applyOptions.
		this.premiumCheckBox.setSelected(this.launcher.bG.isPremiumMode());
		menu.add(this.premiumCheckBox);

		this.stayLoggedInCheckBox.setSelected(this.launcher.bG.shouldStayLoggedIn());
		menu.add(this.stayLoggedInCheckBox);

		this.add(menu);

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(this.doneButton);

		this.add(buttonPanel, BorderLayout.SOUTH);
	
		this.pack();
		this.setLocationRelativeTo(((net.minecraft.launcher.b) this.launcher.bB).bM);
	}


	@Override
	public void applyOptions( Options options ) {
		// setSelected is called only on a mismatch. A programmatic setSelected fires no
		// ActionEvent, so syncing never reaches actionPerformed and never writes the value back.
		if (options.isPremiumMode() != this.premiumCheckBox.isSelected())
			this.premiumCheckBox.setSelected(options.isPremiumMode());

		if (options.shouldStayLoggedIn() != this.stayLoggedInCheckBox.isSelected())
			this.stayLoggedInCheckBox.setSelected(options.shouldStayLoggedIn());
	}

	@Override
	public boolean hasChanges() {
		return true;
	}

	@Override
	public void actionPerformed( ActionEvent event ) {
		if (event.getSource() == this.premiumCheckBox) {
			this.launcher.bG.setPremiumMode(this.premiumCheckBox.isSelected());
		} else if (event.getSource() == this.stayLoggedInCheckBox) {
			this.launcher.bG.setStayLoggedIn(this.stayLoggedInCheckBox.isSelected());
		} else if (event.getSource() == this.doneButton) {
			this.setVisible(false);
		}
	}

	public void open() {
		this.setLocationRelativeTo(((net.minecraft.launcher.b) this.launcher.bB).bM);
		this.setVisible(true);
	}

}
