/*
 * Carries one recent-file entry (view type, name, extension, date, size, path and an id) and is
 * the row type that EmbFilesRecentDao_Impl inserts and reads back. It crosses component boundaries
 * as a Parcelable: writeToParcel writes the seven fields in a fixed order, and CREATOR calls the
 * private Parcel constructor, which reads them in that order. Equality and hashing cover every
 * field except id.
 */
package space.priritor.database;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class EmbFilesRecent implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR();
    public int viewType;
    public String name;
    public String ext;
    public long date;
    public long size;
    public String filePath;
    /**
     * The DAO fills this in from the id column after construction. The public constructor leaves
     * it 0, and the DAO's insert turns 0 into NULL through nullif.
     */
    public int id;

    public EmbFilesRecent(int viewType, String name, String ext, long date, long size, String filePath) {
        this.viewType = viewType;
        this.name = name;
        this.ext = ext;
        this.date = date;
        this.size = size;
        this.filePath = filePath;
    }

    // Reads the fields in the order writeToParcel writes them.
    private EmbFilesRecent(Parcel parcel) {
        this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readLong(),
            parcel.readLong(), parcel.readString());
        // Read after the six constructor fields, matching the position writeToParcel gives it.
        this.id = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(viewType);
        parcel.writeString(name);
        parcel.writeString(ext);
        parcel.writeLong(date);
        parcel.writeLong(size);
        parcel.writeString(filePath);
        parcel.writeInt(id);
    }

    public String toString() {
        return new StringBuilder().append("EmbFilesRecent(viewType=").append(viewType).append(", name=").append(name)
                .append(", ext=").append(ext).append(", date=").append(date).append(", size=").append(size)
                .append(", filePath=").append(filePath).append(")").toString();
    }

    /**
     * Compares viewType, then name, ext, date, size and filePath, and returns false at the first
     * difference. Intrinsics.areEqual treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmbFilesRecent)) {
            return false;
        }
        EmbFilesRecent that = (EmbFilesRecent)other;
        if (this.viewType != that.viewType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ext, that.ext)) {
            return false;
        }
        if (this.date != that.date) {
            return false;
        }
        if (this.size != that.size) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, that.filePath)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step. With
        // viewType 1, name and ext null, date 0, size 0 and filePath null, the result is 31 to the
        // fifth power, 28629151.
        int result = this.viewType * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.ext == null ? 0 : this.ext.hashCode())) * 31;
        result = (result + Long.hashCode(this.date)) * 31;
        result = (result + Long.hashCode(this.size)) * 31;
        return result + (this.filePath == null ? 0 : this.filePath.hashCode());
    }

    public static final class CREATOR implements Parcelable.Creator {
        private CREATOR() {
        }

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EmbFilesRecent(parcel);
        }

        public Object[] newArray(int size) {
            return new EmbFilesRecent[size];
        }
    }
}
