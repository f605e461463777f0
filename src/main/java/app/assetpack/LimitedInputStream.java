/*
 * Wraps a stream and stops returning data once a byte budget is used up. After that it reports end
 * of stream with -1, even if the wrapped stream has more.
 */
package app.assetpack;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream stream;
    public long remaining;

    public LimitedInputStream(InputStream stream, long remaining) {
        this.stream = stream;
        this.remaining = remaining;
    }

    public void close() throws IOException {
        super.close();
        stream.close();
        // With the budget at zero, any later read returns -1 without touching the closed stream.
        remaining = 0L;
    }

    public int read() throws IOException {
        if (remaining <= 0L) {
            return -1;
        }
        --remaining;
        return stream.read();
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        long left = remaining;
        if (left <= 0L) {
            return -1;
        }
        // Shrinks the request to the budget: with 10 bytes left, a request for 64 reads at most
        // 10. The result fits in an int because it is never larger than length.
        length = (int) Math.min((long) length, left);
        int count = stream.read(buffer, offset, length);
        if (count != -1) {
            remaining -= count;
        }
        return count;
    }
}
