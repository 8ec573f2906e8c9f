/*
 * An etched border with an RGB 42,32,26 highlight and a black shadow that paints rounded
 * rectangles with 5-pixel arcs instead of square etching.
 */
package com.evvanex.fyre.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.EtchedBorder;

@SuppressWarnings("serial")
public final class RoundedBorder extends EtchedBorder {

	private int cornerRadius;

	private RoundedBorder() {
		super(EtchedBorder.RAISED, new Color(42, 32, 26), Color.BLACK);
	}

	public RoundedBorder(byte unused) {
		this();
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Shifting the origin lets the rectangles be drawn from (0,0), and the final translate
		// restores it for later painting.
		g.translate(x, y);

		g.setColor(this.getShadowColor(c));
		g.drawRoundRect(0, 0, width - 1, height - 1, 5, 5);
		g.drawRoundRect(1, 1, width - 2, height - 2, 5, 5);
		g.setColor(this.getHighlightColor(c));
		g.drawRoundRect(0, 0, width - 2, height - 2, 5, 5);

		g.translate(-x, -y);
	}
}
