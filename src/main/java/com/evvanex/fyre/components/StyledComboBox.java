package com.evvanex.fyre.components;

import com.evvanex.fyre.ui.RoundedBorder;

import javax.swing.JComboBox;

/**
 * Combo box drawn with the launcher's rounded border.
 */
@SuppressWarnings("serial")
public class StyledComboBox extends JComboBox<Object> {

	public StyledComboBox() {
		// A method argument is never narrowed from int implicitly, hence the cast.
		this.setBorder(new RoundedBorder((byte) 0));
	}
}
