/*
 * Holds the recent bottom sheet's navigation arguments: a recent file and a thumbnail view, both
 * required, plus an optional int id. fromBundle reads them under the keys that
 * RecentFilesNavAction writes, checking each required value for presence, a serialisable type and
 * non-null. Equality, hash and text form cover all three fields.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.Objects;

import space.priritor.database.EmbFilesRecent;
import space.priritor.view.ThumbnailView;

public final class RecentBottomSheetArgs implements NavArgs {
    public final EmbFilesRecent recentFile;

    public final ThumbnailView thumbnailView;

    /**
     * Set to 0 by fromBundle when the Bundle has no "id" key.
     */
    public final int id;

    public static final RecentBottomSheetArgs fromBundle(Bundle bundle) {
        // The class loader is set before any read so that parcelled values can be unmarshalled
        // with this app's classes.
        bundle.setClassLoader(RecentBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("embFilesRecent")) {
            // Guards the cast below, and fails only if EmbFilesRecent is neither Parcelable nor
            // Serializable.
            if (!Parcelable.class.isAssignableFrom(EmbFilesRecent.class) && !Serializable.class.isAssignableFrom(EmbFilesRecent.class)) {
                throw new UnsupportedOperationException(EmbFilesRecent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            EmbFilesRecent embFilesRecent = (EmbFilesRecent)bundle.get("embFilesRecent");
            // A key that is present but holds null is rejected.
            if (embFilesRecent == null)
                throw new IllegalArgumentException("Argument \"embFilesRecent\" is marked as non-null but was passed a null value.");
            // thumbnailView is only checked once embFilesRecent is valid. If its key is missing,
            // control leaves this block and reaches the final throw.
            if (bundle.containsKey("thumbnailView")) {
                if (!Parcelable.class.isAssignableFrom(ThumbnailView.class) && !Serializable.class.isAssignableFrom(ThumbnailView.class))
                    throw new UnsupportedOperationException(ThumbnailView.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                ThumbnailView thumbnailView = (ThumbnailView)bundle.get("thumbnailView");
                if (thumbnailView == null)
                    throw new IllegalArgumentException("Argument \"thumbnailView\" is marked as non-null but was passed a null value.");
                // id is optional, so a Bundle with both objects but no "id" key yields id 0.
                return new RecentBottomSheetArgs(embFilesRecent, thumbnailView, bundle.containsKey("id") ? bundle.getInt("id") : 0);
            }
        } else {
            throw new IllegalArgumentException("Required argument \"embFilesRecent\" is missing and does not have an android:defaultValue");
        }
        // Only reached when embFilesRecent was valid but the thumbnailView key was absent.
        throw new IllegalArgumentException("Required argument \"thumbnailView\" is missing and does not have an android:defaultValue");
    }
    @Override
    public final String toString() {
        return "RecentBottomSheetArgs(embFilesRecent=" + this.recentFile + ", thumbnailView=" + this.thumbnailView + ", id=" + this.id + ')';
    }
    public RecentBottomSheetArgs(EmbFilesRecent embFilesRecent, ThumbnailView thumbnailView, int id) {
        this.recentFile = embFilesRecent;                                 this.thumbnailView = thumbnailView;
        this.id = id ;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RecentBottomSheetArgs))
            return false;
        RecentBottomSheetArgs recentBottomSheetArgs = (RecentBottomSheetArgs)other;
        // The fields are compared in order, and the first mismatch returns false, so all three
        // must match for true.
        return !Objects.equals(this.recentFile, recentBottomSheetArgs.recentFile) ? false : (
                !Objects.equals(this.thumbnailView, recentBottomSheetArgs.thumbnailView) ? false : !(this.id != recentBottomSheetArgs.id));
    }
    @Override
public final int hashCode() {
        // Multiply-by-31 combination. For example, hashes 2 and 3 with id 4 give (2*31+3)*31+4 =
        // 2019. Throws if the file or the view is null.
        int result = this.recentFile.hashCode();
        result = result * 31 + this.thumbnailView.hashCode();
        return result * 31 + this.id;
    }
}
