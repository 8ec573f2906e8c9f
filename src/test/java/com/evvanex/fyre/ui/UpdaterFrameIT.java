/*
 * Starts an HttpServer on a free loopback port that answers every path with the script, and runs a
 * copy of the packaged launcher, found through the launcher.jar property, with --update. The same
 * server is given as the HTTP proxy. A matching hash must replace the jar and relaunch it with
 * --force and the proxy arguments, another hash must leave the jar alone, and a failed download
 * must relaunch the old launcher.
 */
package com.evvanex.fyre.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the packaged launcher's updater in a child JVM, since it ends its process with System.exit.
 * The served update is a shell script that writes its arguments to the file args.
 */
public class UpdaterFrameIT {

	private static final byte[] UPDATE = "#!/bin/sh\nprintf '%s\\n' \"$@\" > args\n".getBytes(StandardCharsets.US_ASCII);
	/**
	 * The hash passed in the matching case; with it the first test expects the jar to become
	 * UPDATE.
	 */
	private static final String UPDATE_SHA1 = "2baa6dc7f9de5d38f66bc57c5351dbb63074eae1";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<String> requested = new ArrayList<String>();

	/**
	 * Updates work on a copy, so the built jar is left alone.
	 */
	private File copyLauncher(String name) throws Exception {
		File copy = new File(this.folder.getRoot(), name);
		Files.copy(Paths.get(System.getProperty("launcher.jar")), copy.toPath());
		return copy;
	}

	/**
	 * fyre.updateUrl gives the launcher its download address. The child runs in the temporary
	 * folder, so the relaunched script writes args there.
	 */
	private void update(File launcher, String hash, int port) throws Exception {
		Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dfyre.updateUrl=http://127.0.0.1:" + port + "/launcher", "-jar", launcher.getPath(),
				"--update", "2", hash, "--proxyHost", "127.0.0.1", "--proxyPort", Integer.toString(port))
				.directory(this.folder.getRoot()).inheritIO().start();
		// The test goes on after at most 60 seconds, whether or not the child has ended.
		child.waitFor(60, TimeUnit.SECONDS);
	}

	private void assertRelaunchedThrough(int port) throws Exception {
		List<String> expected = Arrays.asList("--force", "--proxyHost", "127.0.0.1", "--proxyPort", Integer.toString(port));
		File args = new File(this.folder.getRoot(), "args");
		// The relaunch may still be running when update returns, so this polls up to 100 times,
		// 100 ms apart, for args to hold exactly these lines.
		for (int i = 0; i < 100 && !(args.isFile() && Files.readAllLines(args.toPath()).equals(expected)); i++)
			Thread.sleep(100);
		assertEquals(expected, Files.readAllLines(args.toPath()));
	}

	@Test
	public void updateIsWrittenAndRelaunchedOnlyWhenTheHashMatches() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			this.requested.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, UPDATE.length);
			exchange.getResponseBody().write(UPDATE);
			exchange.close();
		});
		server.start();

		try {
			int port = server.getAddress().getPort();
			File launcher = this.copyLauncher("launcher.jar");
			// The relaunch runs this file directly, and after the update it holds the script, so
			// it must be executable.
			launcher.setExecutable(true);

			this.update(launcher, UPDATE_SHA1, port);
			assertArrayEquals(UPDATE, Files.readAllBytes(launcher.toPath()));
			// Asked through the proxy, the request names the whole address.
			assertEquals(Arrays.asList("http://127.0.0.1:" + port + "/launcher"), this.requested);

			this.assertRelaunchedThrough(port);

			File kept = this.copyLauncher("kept.jar");
			byte[] before = Files.readAllBytes(kept.toPath());
			// With a hash the download does not match, the jar must stay byte for byte as it was.
			this.update(kept, "0000000000000000000000000000000000000000", port);
			assertArrayEquals(before, Files.readAllBytes(kept.toPath()));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void failedDownloadRelaunchesTheOldLauncher() throws Exception {
		// Nothing listens on a closed socket's port, so the download cannot connect.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		int port = closed.getLocalPort();
		closed.close();

		// The served script put before the jar's bytes records the relaunch; java -jar still reads
		// the jar behind it.
		File launcher = new File(this.folder.getRoot(), "launcher.jar");
		Files.write(launcher.toPath(), UPDATE);
		// The exit line stops the shell after the script, before it reaches the jar's binary
		// bytes.
		Files.write(launcher.toPath(), "exit\n".getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
		Files.write(launcher.toPath(), Files.readAllBytes(Paths.get(System.getProperty("launcher.jar"))), StandardOpenOption.APPEND);
		launcher.setExecutable(true);

		// The hash plays no part here, since the download never connects.
		this.update(launcher, UPDATE_SHA1, port);
		this.assertRelaunchedThrough(port);
	}
}
