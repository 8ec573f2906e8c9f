package com.evvanex.fyre;

/**
 * The launcher's hidden strings are not part of this source, and none is decoded here. The update
 * download's address comes from the system property fyre.updateUrl instead, which runs and tests
 * point at a server on this machine.
 */
public final class Secrets {

	public static String decryptSecond() {
		// Null when fyre.updateUrl is not set.
		return System.getProperty("fyre.updateUrl");
	}
}
