/*
 * Stand-in for the embroidery library the app was written against (not served by any registry):
 * picks a reader or writer by file name and runs it.
 */
package embroideryformats;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import embroidery.EmbPattern;
import formats.EmbFormats;

public final class EmbroideryFormats {
    private EmbroideryFormats() {
    }

    /** The reader for the file name's extension, or null when none reads it. */
    public static EmbFormats.Format getReaderByFilename(String filename) {
        return EmbFormats.findFormat(filename);
    }

    /** Settings come as name/value pairs; the DST and EXP readers have none, so any pair is refused. */
    public static void applySettings(EmbFormats.Format reader, Object[] settings) {
        if (settings.length > 0) {
            throw new IllegalArgumentException("Unknown reader setting: " + settings[0]);
        }
    }

    public static EmbPattern readPattern(EmbFormats.Format reader, InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("No input to read");
        }
        return reader.read(in);
    }

    /** Writes the pattern in the format that the file name's extension names. */
    public static void writePattern(EmbPattern pattern, String filename, OutputStream out) throws IOException {
        EmbFormats.Format writer = EmbFormats.findFormat(filename);
        if (writer == null) {
            throw new IOException("No writer for " + filename);
        }
        writer.write(pattern, out);
    }
}
