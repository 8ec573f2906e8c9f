package com.evvanex.fyre.listeners;

import com.evvanex.fyre.Options;

/**
 * Told by Options whenever an option changes.
 */
public interface OptionsApplier {

	/**
	 * Called by every setter, even when the value did not change.
	 */
	void applyOptions(Options options);

	boolean hasChanges();
}
