/*
 * Immutable summary of a stitch file that can travel through an Android Parcel: stitch, jump and
 * colour counts, plus width and height kept as strings. The constructor maps stitchCount,
 * jumpCount and colorsCount onto the shorter field names and rejects a null width or height.
 * writeToParcel writes three ints and then two strings, and CREATOR reads them back in the same
 * order, so the two must change together.
 */
package space.priritor.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class FileStitchDetails implements Parcelable {
    public final int stitch;
    public final int jump;
    public final int colors;
    /**
     * Width and height are kept as text, so no numeric parsing or unit is applied here.
     */
    public final String width;
    public final String height;


    public FileStitchDetails(int stitchCount , int jumpCount , int colorsCount , String width , String height) {
        Intrinsics.checkNotNullParameter(width, "width");
        Intrinsics.checkNotNullParameter(height, "height");
        stitch = stitchCount;
        jump = jumpCount;
        colors = colorsCount;
        this.width = width;
        this.height = height;
    }
    // -----------------------------------------------------------------------
    //                             Parcelable part
    // -----------------------------------------------------------------------

    // Parcelling part
    public static final Creator<FileStitchDetails> CREATOR = new Creator<FileStitchDetails>() {
        @Override
        public FileStitchDetails createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the reads line up with the constructor's
            // stitchCount, jumpCount, colorsCount, width, height order; a null string read back
            // makes the constructor throw.
            return new FileStitchDetails(
                            parcel.readInt()
                    ,parcel.readInt()
                    ,parcel.readInt()
                    ,parcel.readString()
                    ,parcel.readString()
            );
        }

        @Override
        public FileStitchDetails[] newArray(int size) {

            return new FileStitchDetails[size];

        }
    };
    public final int describeContents() {
        return 0;
    }

    public int hashCode() {
        int result = 0;

        result = 31 * result + ( stitch );
        result = 31 * result + ( jump );
        result = 31 * result + ( colors );
        // width and height are never null because the constructor checks them, so these hashCode
        // calls cannot fail on null.
        result = 31 * result + ( width.hashCode() );
        result = 31 * result + ( height.hashCode() );
        return result;
    }
    public String toString() {
        return "FileStitchDetails(stitch="
                + stitch
                + ", jump=" + jump + ", colors=" + colors + ", width=" + width + ", height=" + height + ')';
    }
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FileStitchDetails)) return false;

        FileStitchDetails that = (FileStitchDetails)other;

        if (this.stitch != that.stitch) return false;
        if (this.jump != that.jump) return false;
        if (this.colors != that.colors) return false;
        // Strings are compared by content through a null-aware equals.
        if (!Intrinsics.areEqual(this.width,that.width)) return false;
        if (!Intrinsics.areEqual(this.height,that.height)) return false;

        return true;
    }
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeInt(this.stitch);
        out.writeInt(this.jump);
        out.writeInt(this.colors);
        out.writeString(this.width);
        out.writeString(this.height);
    }

}
