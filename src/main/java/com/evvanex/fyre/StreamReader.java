package com.evvanex.fyre;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes streams the way update hashes are given: SHA-1 as 40 lowercase hex digits.
 */
public final class StreamReader {

	public static String digest(InputStream input) throws IOException, NoSuchAlgorithmException {
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		byte[] buffer = new byte[4096];
		int read;

		// Reads to the end of the stream and leaves it open.
		while ((read = input.read(buffer)) != -1)
			sha1.update(buffer, 0, read);

		// Signum 1 keeps the value positive; %040x restores leading zeros, so the hash is always
		// 40 digits.
		return String.format("%040x", new BigInteger(1, sha1.digest()));
	}
}
