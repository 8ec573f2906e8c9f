/*
 * Run on the Swing event thread before the write, it leaves the indeterminate mode set during
 * verification and shows the label at 0%.
 */
package com.evvanex.fyre.ui;

final class UpdatingStatusTask implements Runnable {

	private UpdaterFrame frame;

	UpdatingStatusTask(UpdaterFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		this.frame.progressBar.setIndeterminate(false);
		this.frame.progressBar.setValue(0);
		this.frame.label.setText("Updating Launcher... " + (int)(this.frame.progressBar.getPercentComplete() * 100) + "%");
	}
}
