/*
 * Keeps one media entry (a view type, file path and date, plus a database id) as a Parcelable.
 * writeToParcel and the private Parcel constructor agree on the order viewType, filePath, date,
 * id. equals, hashCode and toString ignore id.
 */
package space.priritor.database;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Media implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR();
    public int viewType;
    public String filePath;
    public long date;
    /**
     * The public constructor leaves this at 0. MediaDao_Impl sets it from the id column after
     * building each object.
     */
    public int id;

    public Media(int viewType, String filePath, long date) {
        this.viewType = viewType;
        this.filePath = filePath;
        this.date = date;
    }

    // Reads the fields in the order writeToParcel writes them.
    private Media(Parcel parcel) {
        this(parcel.readInt(), parcel.readString(), parcel.readLong());
        this.id = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(viewType);
        parcel.writeString(filePath);
        parcel.writeLong(date);
        parcel.writeInt(id);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Media)) {
            return false;
        }
        Media that = (Media)other;
        if (this.viewType != that.viewType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, that.filePath)) {
            return false;
        }
        // date is compared last and decides the result once viewType and filePath match.
        return this.date == that.date;
    }

    public int hashCode() {
        // Folds in viewType, then path, then date with factor 31, and a null path counts as 0. For
        // viewType 1, a null path and date 5, it gives (1*31+0)*31 = 961, plus 5, so 966.
        int result = this.viewType;
        String path = this.filePath;
        result = (result * 31 + (path == null ? 0 : path.hashCode())) * 31;
        return result + Long.hashCode(this.date);
    }

    public String toString() {
        return "Media(viewType=" + viewType + ", filePath=" + filePath + ", date=" + date + ")";
    }

    public static final class CREATOR implements Parcelable.Creator {
        private CREATOR() {
        }

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Media(parcel);
        }

        public Object[] newArray(int size) {
            return new Media[size];
        }
    }
}
