/*
 * Writes a whole byte array to the stream in one call and does not close the stream.
 */
package nl.zenvaro.util;

import java.io.IOException;
import java.io.OutputStream;

public class IOUtil {

	public static void copy(byte[] bytes, OutputStream out) throws IOException {
		out.write(bytes);
	}
}
