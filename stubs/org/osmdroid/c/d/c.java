/* Stand-in for the map library fork (not served): stream helpers. */
package org.osmdroid.c.d;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class c {
	/** Copies the input to the output; returns the byte count. */
	public static long a(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		long total = 0;
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			total += read;
		}
		return total;
	}
}
