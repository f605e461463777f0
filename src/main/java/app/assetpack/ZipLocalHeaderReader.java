/*
 * Parses a ZIP local file header from chunks of bytes that may split it anywhere. readHeader
 * copies bytes into buffer until the fixed 30-byte part is in, then reads the signature, size and
 * lengths from it. It keeps copying until the name and extra field are in as well. buildEntry
 * turns the current state into a ZipEntry, and once the header is complete it calls reset so the
 * next header starts clean.
 */
package app.assetpack;

import java.util.Arrays;

public final class ZipLocalHeaderReader {
    public String name;
    public long signature;
    public boolean invalidHeader;
    public long compressedSize;
    public int compressionMethod;
    public int nameLength;
    public int filled;
    public int headerEnd;
    public byte[] buffer = new byte[4096];

    public ZipLocalHeaderReader() {
        reset();
    }

    /**
     * Copies into buffer only what is still missing up to target. Returns -1 when the chunk ran
     * out first, after consuming all of it; returns the count copied when target was reached;
     * returns 0 when buffer already held target bytes. Example: filled 20, target 30 and length 50
     * copies 10 bytes and returns 10.
     */
    public int fillBuffer(int target, byte[] source, int offset, int length) {
        if (filled < target) {
            length = Math.min(length, target - filled);
            System.arraycopy(source, offset, buffer, filled, length);
            if ((filled += length) < target) {
                return -1;
            }
            return length;
        }
        return 0;
    }

    public int readHeader(byte[] data, int offset, int length) {
        int consumed = this.fillBuffer(30, data, offset, length);
        if (consumed == -1) {
            return -1;
        }
        // signature stays -1 only until the first 30 bytes have been parsed, so this block runs
        // once per header even across many calls.
        if (this.signature == -1L) {
            // 67324752 is 0x04034b50, the signature of a ZIP local file header.
            this.signature = MediaUtils.readUnsignedInt(this.buffer, 0);
            if (this.signature == 67324752L) {
                this.invalidHeader = false;
                // Offsets 18, 8, 26 and 28 hold the compressed size, compression method, name
                // length and extra field length in the local header layout.
                this.compressedSize = MediaUtils.readUnsignedInt(this.buffer, 18);
                this.compressionMethod = MediaUtils.readUnsignedShort(this.buffer, 8);
                this.nameLength = MediaUtils.readUnsignedShort(this.buffer, 26);
                int extraLength = MediaUtils.readUnsignedShort(this.buffer, 28);
                this.headerEnd = 30 + this.nameLength + extraLength;
                int capacity = this.buffer.length;
                if (capacity < this.headerEnd) {
                    // Doubles the capacity until the whole header fits. For example, a 5000-byte
                    // name with no extra field gives headerEnd 5030 and a capacity of 8192.
                    while (capacity < this.headerEnd) {
                        capacity += capacity;
                    }
                    this.buffer = Arrays.copyOf(this.buffer, capacity);
                }
            } else {
                // With a bad signature headerEnd stays 30, so the second fill copies nothing and
                // name stays null.
                this.invalidHeader = true;
            }
        }
        // Resumes after the bytes the first fill consumed. It returns -1 again if the name or
        // extra field is still incomplete.
        int rest = this.fillBuffer(this.headerEnd, data, offset + consumed, length - consumed);
        if (rest == -1) {
            return -1;
        }
        consumed += rest;
        if (!this.invalidHeader && this.name == null) {
            // Decodes the name with the platform default charset.
            this.name = new String(this.buffer, 30, this.nameLength);
        }
        return consumed;
    }

    public void reset() {
        this.filled = 0;
        this.nameLength = -1;
        this.signature = -1L;
        this.invalidHeader = false;
        this.headerEnd = 30;
        this.compressedSize = -1L;
        this.compressionMethod = -1;
        this.name = null;
    }

    public ZipEntry buildEntry() {
        String name;
        // A header that is still being read yields a partial entry and keeps its state, so later
        // readHeader calls can finish it.
        if (this.filled < this.headerEnd) {
            name = this.name;
            long compressedSize = this.compressedSize;
            int compressionMethod = this.compressionMethod;
            byte[] headerBytes = Arrays.copyOf(this.buffer, this.filled);
            return new ZipEntry(name, compressedSize, compressionMethod, true, this.invalidHeader, headerBytes);
        }
        name = this.name;
        long compressedSize = this.compressedSize;
        int compressionMethod = this.compressionMethod;
        byte[] headerBytes = Arrays.copyOf(this.buffer, this.headerEnd);
        ZipEntry zipEntry = new ZipEntry(name, compressedSize, compressionMethod, false, this.invalidHeader, headerBytes);
        this.reset();
        return zipEntry;
    }
}
