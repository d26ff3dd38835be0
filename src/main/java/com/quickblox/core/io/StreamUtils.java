/*
 * Stream helpers that copy all remaining bytes from one stream to another or into memory.
 */
package com.quickblox.core.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    /**
     * Reads 4096-byte chunks until read returns -1 and returns the byte count. Neither stream is
     * closed.
     */
    public static long copy(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[4096];
        long total = 0;
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
            total += r;
        }
        return total;
    }

    /**
     * Buffers the whole remaining stream in memory, so its size must fit in a byte array.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        copy(inputStream, byteBuffer);
        return byteBuffer.toByteArray();
    }
}
