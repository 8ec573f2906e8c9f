/*
 * Wraps a java.util.logging Logger and hands each log call to it unchanged; only classes in this
 * package can build one.
 */
package com.evvanex.fyre;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Passes each record on to java.util.logging.
 */
public final class AppLogger {

	private final Logger logger;

	AppLogger(Logger logger) {
		this.logger = logger;
	}

	public void log(Level level, String message, Throwable thrown) {
		this.logger.log(level, message, thrown);
	}
}
