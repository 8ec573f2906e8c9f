/*
 * Builds one AppLogger over the logger named com.evvanex.fyre when the class loads; every
 * getLogger call returns that same instance.
 */
package com.evvanex.fyre;

import java.util.logging.Logger;

/**
 * Hands out the launcher's logger.
 */
public final class LogFactory {

	private static final AppLogger LOGGER = new AppLogger(Logger.getLogger("com.evvanex.fyre"));

	public static AppLogger getLogger() {
		return LOGGER;
	}
}
