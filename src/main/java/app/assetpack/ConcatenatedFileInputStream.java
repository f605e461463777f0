/*
 * Reads the files from an Enumeration as one continuous InputStream, in enumeration order. At most
 * one FileInputStream is open at a time, because openNextStream closes the current file before it
 * opens the next one. The constructor opens the first file so reading can start at once. A null
 * currentStream marks the end, and every read method checks for it.
 */
package app.assetpack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class ConcatenatedFileInputStream extends InputStream {

    /**
     * An enumeration of the files to read from.
     */
    public final Enumeration<File> fileEnumeration;

    /**
     * The currently open file.
     */
    public FileInputStream currentStream;

    public ConcatenatedFileInputStream(Enumeration<File> enumeration) throws IOException {
        this.fileEnumeration = enumeration;
        openNextStream();
    }

    /**
     * When no files are left it sets currentStream to null. A file that can't be opened throws
     * from here, and so from the constructor or from a read.
     */
    public final void openNextStream() throws IOException {
        InputStream inputStream = this.currentStream;
        if (inputStream != null) {
            inputStream.close();
        }
        this.currentStream = this.fileEnumeration.hasMoreElements() ? new FileInputStream(this.fileEnumeration.nextElement()) : null;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // Nulling the field makes every later read return -1 instead of touching a closed stream.
        super.close();
        InputStream inputStream = this.currentStream;
        if (inputStream != null) {
            inputStream.close();
            this.currentStream = null;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        // An empty file returns -1 at once and is skipped, so only the end of the last file
        // reaches the caller.
        while (this.currentStream != null) {
            int value = this.currentStream.read();
            if (value != -1) {
                return value;
            }
            openNextStream();
        }
        return -1;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // After exhaustion or close this returns -1 before the arguments are checked.
        if (this.currentStream == null) {
            return -1;
        }
        Objects.requireNonNull(buffer);
        if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return 0;
        }
        // One call never reads across two files: it returns what the current file gave, which can
        // be fewer than length bytes.
        while (true) {
            int count = this.currentStream.read(buffer, offset, length);
            if (count > 0) {
                return count;
            }
            openNextStream();
            if (this.currentStream == null) {
                return -1;
            }
        }
    }
}
