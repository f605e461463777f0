/*
 * Value object for one ZIP local file header as produced by ZipLocalHeaderReader. It holds the
 * entry name, size, compression method, whether the header was only partly read, the
 * isEndOfArchive flag and a copy of the raw header bytes. The reader sets isEndOfArchive when the
 * first four bytes are not the local header signature. Equality and hashing cover all six fields
 * and compare the byte arrays by content.
 */
package app.assetpack;

import java.util.Arrays;

public final class ZipEntry {
	public String name;
	public long size;
	/**
	 * A trailing slash marks a directory entry in ZIP naming. A null name, as in a header with a
	 * bad signature, counts as not a directory.
	 */
	public boolean isDirectory() {
		String name = this.name;
		if (name == null) {
			return false;
		}
		return name.endsWith("/");
	}
	public int compressionMethod;
	public boolean isPartial;
	public boolean isEndOfArchive;
	public byte[] headerBytes;

	public ZipEntry(String name, long size, int compressionMethod, boolean isPartial, boolean isEndOfArchive, byte[] headerBytes) {
		this.name = name;
		this.size = size;
		this.compressionMethod = compressionMethod;
		this.isPartial = isPartial;
		this.isEndOfArchive = isEndOfArchive;
		this.headerBytes = headerBytes;
	}

	public ZipEntry() {
	}

	/**
	 * Compression method 0 means the data is stored without compression, per the ZIP format.
	 */
	public final boolean isStored() {
		return this.compressionMethod == 0;
	}

	@Override
	public final boolean equals(Object object) {
		boolean equal;
		if (object == this) {
			return true;
		}
		if (object instanceof ZipEntry) {
			ZipEntry other = (ZipEntry) object;
			String name = this.name;
			String otherName = other.name;
			if ((name == null ? otherName == null : name.equals(otherName)) && this.size == other.size && this.compressionMethod == other.compressionMethod && this.isPartial == other.isPartial && this.isEndOfArchive == other.isEndOfArchive && Arrays.equals(this.headerBytes, other.headerBytes)) {
				equal = true;
				return equal;
			}
		}
		equal = false;
		return equal;
	}

	@Override
	public final int hashCode() {
		String name = this.name;
		int nameHash = name == null ? 0 : name.hashCode();
		long size = this.size;
		int sizeHash = (int) (size ^ size >>> 32);
		int method = this.compressionMethod;
		boolean partial = this.isPartial;
		boolean endOfArchive = this.isEndOfArchive;
		int headerHash = Arrays.hashCode(this.headerBytes);
		// partial ^ true ? 1237 : 1231 gives the same value as Boolean.hashCode(partial): 1231 for
		// true and 1237 for false. The same mapping is used for endOfArchive.
		return (((((nameHash ^ 1000003) * 1000003 ^ sizeHash) * 1000003 ^ method) * 1000003 ^ (partial ^ true ? 1237 : 1231)) * 1000003 ^ (endOfArchive ? 1231 : 1237)) * 1000003 ^ headerHash;
	}

	@Override
	public final String toString() {
		String name = this.name;
		long size = this.size;
		int method = this.compressionMethod;
		boolean partial = this.isPartial;
		boolean endOfArchive = this.isEndOfArchive;
		String header = Arrays.toString(this.headerBytes);
		// Size hint only; String.valueOf keeps a null name from throwing.
		StringBuilder stringBuilder = new StringBuilder(String.valueOf(name).length() + 126 + String.valueOf(header).length());
		stringBuilder.append("ZipEntry{name=");
		stringBuilder.append(name);
		stringBuilder.append(", size=");
		stringBuilder.append(size);
		stringBuilder.append(", compressionMethod=");
		stringBuilder.append(method);
		stringBuilder.append(", isPartial=");
		stringBuilder.append(partial);
		stringBuilder.append(", isEndOfArchive=");
		stringBuilder.append(endOfArchive);
		stringBuilder.append(", headerBytes=");
		stringBuilder.append(header);
		stringBuilder.append("}");
		return stringBuilder.toString();
	}
}
