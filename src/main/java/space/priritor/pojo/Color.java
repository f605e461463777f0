/*
 * Immutable RGB value that can travel in an Android Parcel. writeToParcel puts red, green and blue
 * as three ints in that order, and CREATOR reads them back in the same order; equals, hashCode and
 * toString all use the same three components.
 */
package space.priritor.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Color implements Parcelable {

    /**
     * Components are stored exactly as given; no range such as 0 to 255 is enforced.
     */
    public final int red;
    public final int green;
    public final int blue;

    public Color(int red , int green , int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
    // -----------------------------------------------------------------------
    //                             Parcelable part
    // -----------------------------------------------------------------------

    // Parcelling part
    public static final Creator<Color> CREATOR = new Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the three reads fill red, green and blue
            // in the order writeToParcel wrote them.
            return new Color(
                            parcel.readInt()
                    ,parcel.readInt()
                    ,parcel.readInt()
            );
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };
     /**
      * Returns 0 because the parcel carries only ints and no file descriptors.
      */
     public final int describeContents() {
        return 0;
    }
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Color)) return false;

        Color that = (Color)other;

        if (this.red != that.red) return false;
        if (this.green != that.green) return false;
        if (this.blue != that.blue) return false;

        return true;
    }
    public int hashCode() {
        // For red 1, green 2, blue 3: 0*31+1 = 1, then 1*31+2 = 33, then 33*31+3 = 1026.
        int result = 0;

        result = 31 * result + ( red );
        result = 31 * result + ( green );
        result = 31 * result + ( blue );
        return result;
    }
    public String toString() {
        return "Color(r="
                + red
                + ", g=" + green + ", b=" + blue + ')';
    }
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeInt(this.red);
        out.writeInt(this.green);
        out.writeInt(this.blue);
    }
}
