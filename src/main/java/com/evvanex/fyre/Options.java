/*
 * Option values live in each instance, but the applier list is static, so every Options object
 * notifies the same appliers. A setter stores its value first, then calls each applier with this
 * in the order they were added, even when the value did not change.
 */
package com.evvanex.fyre;

import com.evvanex.fyre.listeners.OptionsApplier;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's options, kept in memory. Every setter tells each registered applier, so open
 * windows stay in step.
 */
public final class Options {

	/**
	 * No method removes an applier, so one that is added stays registered.
	 */
	private static final List<OptionsApplier> LISTENERS = new ArrayList<OptionsApplier>();

	private boolean premiumMode;
	private boolean stayLoggedIn;

	public static void addListener(OptionsApplier applier) {
		LISTENERS.add(applier);
	}

	public boolean isPremiumMode() {
		return this.premiumMode;
	}

	public void setPremiumMode(boolean premiumMode) {
		this.premiumMode = premiumMode;
		this.notifyListeners();
	}

	public boolean shouldStayLoggedIn() {
		return this.stayLoggedIn;
	}

	public void setStayLoggedIn(boolean stayLoggedIn) {
		this.stayLoggedIn = stayLoggedIn;
		this.notifyListeners();
	}

	private void notifyListeners() {
		for (OptionsApplier applier : LISTENERS)
			applier.applyOptions(this);
	}
}
