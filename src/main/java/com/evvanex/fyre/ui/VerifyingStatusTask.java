/*
 * Run on the Swing event thread after the download, it switches the progress bar to indeterminate
 * while the hash is computed.
 */
package com.evvanex.fyre.ui;

final class VerifyingStatusTask implements Runnable {

	private UpdaterFrame frame;

	VerifyingStatusTask(UpdaterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		this.frame.label.setText("Verifying Update...");
		this.frame.progressBar.setIndeterminate(true);
	}
}
