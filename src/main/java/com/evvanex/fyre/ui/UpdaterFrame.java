/*
 * Shows a small window while a background thread replaces the launcher file and relaunches it. The
 * thread takes the file path from the code source location of Bootstrap. It downloads the update
 * into memory from the address Secrets.decryptSecond returns, then compares StreamReader's digest
 * of the bytes with expectedHash. On a match the bytes overwrite the file at path. Either way the
 * thread waits five seconds, starts the file with restart and exits. If the download or write
 * throws IOException, the thread still calls restart and then exits with status 1.
 */
package com.evvanex.fyre.ui;

import com.evvanex.fyre.Resources;
import com.evvanex.fyre.Secrets;
import com.evvanex.fyre.StreamReader;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import net.minecraft.bootstrap.Bootstrap;

@SuppressWarnings("serial")
public final class UpdaterFrame extends JFrame {

	/**
	 * proxy and credentials are used for the download connection, and restart passes them again as
	 * command-line flags.
	 */
	Proxy proxy;
	private PasswordAuthentication credentials;
	/**
	 * Written by the background thread before downloadUpdate runs, and read by both the file write
	 * and restart.
	 */
	String path = null;
	String expectedHash;

	public UpdaterFrame(final Proxy proxy, final PasswordAuthentication credentials, final String version, final String expectedHash) {
		super("Launcher Updater");

		this.proxy = proxy;
		this.credentials = credentials;
		this.expectedHash = expectedHash;

		try {
			this.setIconImage(Resources.loadFavicon());
		} catch (IOException ignored) {
		}

		this.initComponents();

		this.setResizable(false);
	
		this.setLocationRelativeTo(null);

		// The work runs off the calling thread, so the constructor returns at once and this thread
		// later ends the process with System.exit.
		new Thread() {
			@Override
			public void run() {
				try {
					UpdaterFrame.this.path = Bootstrap.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
				} catch (URISyntaxException e) {
					// path stays null; writing the update then fails
				}

				try {
					UpdaterFrame.this.downloadUpdate();
				} catch (IOException e) {
					try {
						// Even when the download fails, the file at path is started again with
						// --force before the exit with status 1. A failure to start it is only
						// logged.
						UpdaterFrame.this.restart();
					} catch (IOException ex) {
						Logger.getLogger("").log(Level.SEVERE, null, ex);
					} finally {
						System.exit(1);
					}
				}
			}
		}.start();
	}

	JLabel label = new JLabel();
	JProgressBar progressBar = new JProgressBar();
	private void initComponents() {
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setBackground(Color.WHITE);
		this.getContentPane().setLayout(new GridBagLayout());
		this.label.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
		this.label.setText("Updating Launcher...");
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.gridy = 0;
		labelConstraints.gridwidth = 1;
		labelConstraints.ipadx = 1;
		labelConstraints.ipady = 4;
		labelConstraints.fill = GridBagConstraints.NONE;
		labelConstraints.insets = new Insets(10, 0, 6, 0);
		this.getContentPane().add(this.label, labelConstraints);
		GridBagConstraints progressBarConstraints = new GridBagConstraints();
		progressBarConstraints.gridx = 0;
		progressBarConstraints.gridy = 1;
		progressBarConstraints.gridwidth = GridBagConstraints.REMAINDER;
		progressBarConstraints.ipadx = 150;
		progressBarConstraints.ipady = 12;
		progressBarConstraints.anchor = GridBagConstraints.NORTHWEST;
		progressBarConstraints.insets = new Insets(6, 30, 15, 30);
		this.getContentPane().add(this.progressBar, progressBarConstraints);
		this.pack();
	}

	private static final int BUFFER_SIZE = 4096;

	@SuppressWarnings("SleepWhileInLoop")
	private void downloadUpdate() throws IOException {
		try {
			URL url = new URL(Secrets.decryptSecond());
			URLConnection conn = url.openConnection(this.proxy);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);

			final int contentLength = conn.getContentLength();
			// getContentLength reports an unknown length as -1, so the maximum is then clamped to
			// 0.
			this.progressBar.setMaximum(Math.max(contentLength, 0));
			this.progressBar.setValue(0);

			this.label.setText("Downloading Launcher Update... " + (int)(this.progressBar.getPercentComplete() * 100) + "%");

			InputStream inputStream = conn.getInputStream();
			int bytesRead = 0;
			int totalBytesRead = 0;
			ByteArrayOutputStream received = new ByteArrayOutputStream(BUFFER_SIZE);
			byte[] chunk = new byte[BUFFER_SIZE];
			
			// With a known length, each read asks for at most the bytes still missing, so the loop
			// stops at exactly contentLength; for example, 10000 bytes come in reads of up to
			// 4096, 4096 and 1808. With an unknown length it reads 4096-byte chunks until the end
			// of the stream.
			while ((contentLength < 0 || totalBytesRead < contentLength) && ((bytesRead = inputStream.read(chunk, 0, contentLength < 0 ? BUFFER_SIZE : Math.min(BUFFER_SIZE, contentLength - totalBytesRead))) != -1)) {
				received.write(chunk, 0, bytesRead);
				totalBytesRead += bytesRead;

				this.progressBar.setValue(totalBytesRead);
				this.label.setText("Downloading Launcher Update... " + (int)(this.progressBar.getPercentComplete() * 100) + "%");
			}

			inputStream.close();

			byte[] bytes = received.toByteArray();
			final int length = bytes.length;

			System.out.println("Verifying Update...");

			// invokeAndWait runs the status change on the Swing event thread and waits for it to
			// finish before hashing starts.
			SwingUtilities.invokeAndWait(new VerifyingStatusTask(this));

			String actualHash = StreamReader.digest(new ByteArrayInputStream(bytes));

			// On a mismatch nothing is written, but the steps below still sleep, restart the
			// unchanged file and exit with status 0.
			if (this.expectedHash.equals(actualHash)) {
				System.out.println("Writing Launcher Executable...");

				SwingUtilities.invokeAndWait(new UpdatingStatusTask(this));

				// Overwrites the file at path, the code source location Bootstrap was loaded from.
				FileOutputStream output = new FileOutputStream(this.path);

				this.progressBar.setMaximum(length);
				int bytesWritten = 0;

				// Writes in 4096-byte chunks only to drive the progress bar.
				while (bytesWritten < length) {
					int chunkLength = Math.min(BUFFER_SIZE, length - bytesWritten);

					output.write(bytes, bytesWritten, chunkLength);

					bytesWritten += chunkLength;

					this.progressBar.setValue(bytesWritten);
					this.label.setText("Updating Launcher... " + (int)(this.progressBar.getPercentComplete() * 100) + "%");
				}

				output.close();
			} else {
				this.label.setText("Launcher Download Failed. Aborting Update.");
			}

			Thread.sleep(5000L);

			this.restart();
			this.dispose();
			System.exit(0);
		} catch (IOException ex) {
			// A failed download or write is handed to the caller, which relaunches the file at path.
			throw ex;
		} catch (Exception ex) {
			// Other failures, such as an interrupted sleep or an exception thrown inside an
			// invokeAndWait task, end the process with status 1 without a restart.
			System.exit(1);
		}
	}

	/**
	 * Runs path itself as the command with --force. Each proxy flag and its value are passed as two
	 * arguments, e.g. "--proxyHost" "host". proxy must be non-null, and a non-direct proxy must have
	 * an InetSocketAddress.
	 */
	final void restart() throws IOException {
		List<String> command = new ArrayList<String>();
		command.add(this.path);
		command.add("--force");

		// Proxy.NO_PROXY adds no flags. Any other proxy adds its host and port, plus the user and
		// password when credentials were given.
		if (!this.proxy.equals(Proxy.NO_PROXY)) {
			InetSocketAddress addr = (InetSocketAddress) this.proxy.address();
			command.add("--proxyHost");
			command.add(addr.getHostName());
			command.add("--proxyPort");
			command.add(Integer.toString(addr.getPort()));

			if (this.credentials != null) {
				command.add("--proxyUser");
				command.add(this.credentials.getUserName());
				command.add("--proxyPass");
				command.add(new String(this.credentials.getPassword()));
			}
		}

		ProcessBuilder pb = new ProcessBuilder();
		pb.command(command);
		// The child process shares this process's standard streams. start does not wait for it, so
		// the caller's System.exit follows right after the launch.
		pb.inheritIO();
		pb.start();
	}
}
