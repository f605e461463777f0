/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * the file formats it reads and writes, found by file extension. Only DST (Tajima) and EXP (Melco)
 * are known here; every other extension has no format (null).
 */
package formats;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import embroidery.EmbPattern;

public final class EmbFormats {
    /** A file format: reads a pattern from a stream and writes one to a stream. */
    public interface Format {
        EmbPattern read(InputStream in) throws IOException;

        void write(EmbPattern pattern, OutputStream out) throws IOException;
    }

    private EmbFormats() {
    }

    /** The format for a path or file name by its extension, or null when none is known. */
    public static Format findFormat(String path) {
        if (path == null) {
            return null;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "dst":
                return new DstFormat();
            case "exp":
                return new ExpFormat();
            default:
                return null;
        }
    }

    /** Reads exactly n bytes, or fewer at the end of the stream; returns how many were read. */
    static int readFully(InputStream in, byte[] buffer, int n) throws IOException {
        int read = 0;
        while (read < n) {
            int r = in.read(buffer, read, n - read);
            if (r < 0) {
                break;
            }
            read += r;
        }
        return read;
    }
}
