/*
 * Mutable record of where a file extraction stands: a status, the file path, an offset in the
 * file, the bytes still to go and a previousChunk value. Equality and hashing cover all five
 * fields and allow a null path. Because the fields are public and mutable, changing one after the
 * instance is stored in a hash-based collection changes its hash.
 */
package app.assetpack;

public final class SliceCheckpoint {

    public int fileExtractionStatus;

    public String filePath;

    public long fileOffset;

    public long remainingBytes;

    public int previousChunk;

    public SliceCheckpoint(int fileExtractionStatus, String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    /**
     * Leaves every field at its default: 0, null and 0L.
     */
    public SliceCheckpoint() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof SliceCheckpoint) {
            SliceCheckpoint sliceCheckpoint = (SliceCheckpoint) o;
            if (this.fileExtractionStatus != sliceCheckpoint.fileExtractionStatus) {
                return false;
            }
            String path = this.filePath;
            String checkpointPath = sliceCheckpoint.filePath;
            // Null-aware path check: two null paths are equal, while a null and a non-null path
            // are not.
            if (!(path == null ? checkpointPath == null : path.equals(checkpointPath))) {
                return false;
            }
            return this.fileOffset == sliceCheckpoint.fileOffset && this.remainingBytes == sliceCheckpoint.remainingBytes && this.previousChunk == sliceCheckpoint.previousChunk;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int status = this.fileExtractionStatus;
        String path = this.filePath;
        int pathHash = path == null ? 0 : path.hashCode();
        long offset = this.fileOffset;
        int offsetHash = (int) (offset ^ offset >>> 32);
        long bytes = this.remainingBytes;
        // Mixes the five fields with the 1000003 multiplier, folding each long to an int by XOR of
        // its two halves, as Long.hashCode does. The final step does not multiply, so
        // previousChunk is only XORed into the result.
        return (((((status ^ 1000003) * 1000003 ^ pathHash) * 1000003 ^ offsetHash) * 1000003 ^ (int) (bytes >>> 32 ^ bytes)) * 1000003) ^ this.previousChunk;
    }

    public final String toString() {
        int status = this.fileExtractionStatus;
        String path = this.filePath;
        long offset = this.fileOffset;
        long bytes = this.remainingBytes;
        int previous = this.previousChunk;
        // String.valueOf keeps a null path from throwing and counts it as four characters; 157
        // covers the fixed text and numbers only as a size hint.
        StringBuilder builder = new StringBuilder(String.valueOf(path).length() + 157);
        builder.append("SliceCheckpoint{fileExtractionStatus=");
        builder.append(status);
        builder.append(", filePath=");
        builder.append(path);
        builder.append(", fileOffset=");
        builder.append(offset);
        builder.append(", remainingBytes=");
        builder.append(bytes);
        builder.append(", previousChunk=");
        builder.append(previous);
        builder.append("}");
        return builder.toString();
    }
}
