/*
 * Holds the one required navigation argument of the gallery bottom sheet, a Media stored under the
 * key "media", and rebuilds it from a Bundle. Equality, hash and text form depend on that media
 * only.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.Objects;

import space.priritor.database.Media;

public final class GallaryBottomSheetArgs implements NavArgs {
    public final Media media;

    public static final GallaryBottomSheetArgs fromBundle(Bundle bundle) {
        // The class loader is set before any read so that a parcelled Media can be unmarshalled
        // with this app's classes.
        bundle.setClassLoader(GallaryBottomSheetArgs.class.getClassLoader());
        // Without the key, control falls through to the missing-argument exception at the end of
        // the method.
        if (bundle.containsKey("media")) {
            // Guards the cast below, and fails only if Media is neither Parcelable nor
            // Serializable.
            if (!Parcelable.class.isAssignableFrom(Media.class) && !Serializable.class.isAssignableFrom(Media.class))
                throw new UnsupportedOperationException(Media.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            Media media = (Media)bundle.get("media");
            // A key that is present but holds null is rejected, because the argument is declared
            // non-null.
            if (media == null)
                throw new IllegalArgumentException("Argument \"media\" is marked as non-null but was passed a null value.");
            return new GallaryBottomSheetArgs(media);
        }
        throw new IllegalArgumentException("Required argument \"media\" is missing and does not have an android:defaultValue");
    }

    public GallaryBottomSheetArgs(Media media) {
        super();
        this.media = media;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof GallaryBottomSheetArgs))
            return false;
        GallaryBottomSheetArgs gallaryBottomSheetArgs = (GallaryBottomSheetArgs)other;
        return Objects.equals(this.media, gallaryBottomSheetArgs.media);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if the object was built directly with a null media, which
        // fromBundle never produces.
        return this.media.hashCode();
    }

    @Override
    public final String toString() {
        return "GallaryBottomSheetArgs(media=" + this.media + ')';
    }
}
