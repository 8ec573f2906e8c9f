/*
 * Loads favicon.png as an Image, resolving the relative name in this class's package on the
 * classpath; a missing resource throws FileNotFoundException.
 */
package com.evvanex.fyre;

import java.awt.Image;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Images shipped inside the launcher file.
 */
public final class Resources {

	public static Image loadFavicon() throws IOException {
		URL url = Resources.class.getResource("favicon.png");

		if (url == null)
			throw new FileNotFoundException("favicon.png");

		return ImageIO.read(url);
	}
}
