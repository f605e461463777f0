/*
 * Immutable item made of a view type, an icon value and a name, which can be passed in an Android
 * Parcel. The constructor rejects a null name, writeToParcel writes the two ints and then the
 * string, and CREATOR reads them back in that order. equals and hashCode compare all three fields.
 */
package space.priritor.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class FilePicker implements Parcelable {

    public final int viewType;
    public final int icon;
    public final String name;

    public FilePicker(int viewType , int icon , String name) {
        // Fails fast on a null name, so a parcel whose string reads back as null makes
        // createFromParcel throw here.
        Intrinsics.checkNotNullParameter(name, "name");
        this.viewType = viewType;
        this.icon = icon;
        this.name = name;
    }
    // -----------------------------------------------------------------------
    //                             Parcelable part
    // -----------------------------------------------------------------------

    // Parcelling part
    public static final Creator<FilePicker> CREATOR = new Creator<FilePicker>() {
        @Override
        public FilePicker createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The read order must match writeToParcel: viewType, icon, then name.
            return new FilePicker(
                            parcel.readInt()
                    ,parcel.readInt()
                    ,parcel.readString()
            );
        }

        @Override
        public FilePicker[] newArray(int size) {
            return new FilePicker[size];
        }
    };
     public final int describeContents() {
        // 0: nothing in the parcel needs special handling such as file descriptors.
        return 0;
    }
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FilePicker)) return false;

        FilePicker that = (FilePicker)other;

        if (this.viewType != that.viewType) return false;
        if (this.icon != that.icon) return false;
        // Null-aware comparison, although the constructor already keeps name non-null.
        if (!Intrinsics.areEqual(this.name,that.name)) return false;

        return true;
    }
    public int hashCode() {
        int result = 0;

        result = 31 * result + ( viewType );
        result = 31 * result + ( icon );
        // name is never null here because the constructor rejects a null name.
        result = 31 * result + ( name.hashCode() );
        return result;
    }
    public String toString() {
        return "FilePicker(viewType="
                + viewType
                + ", icon=" + icon + ", name=" + name + ')';
    }
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeInt(this.viewType);
        out.writeInt(this.icon);
        out.writeString(this.name);
    }
}
