/*
 * Navigation directions for the recent-files action. They carry a recent file, a thumbnail view
 * and an id, and write them into a Bundle under "embFilesRecent", "thumbnailView" and "id", the
 * keys that RecentBottomSheetArgs reads. The action id is fixed in the constructor.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.Objects;

import space.priritor.R;
import space.priritor.database.EmbFilesRecent;
import space.priritor.view.ThumbnailView;

public final class RecentFilesNavAction  implements NavDirections {
    public final EmbFilesRecent recentFile;
    public final ThumbnailView thumbnailView;
    public final int id;
    public final int actionId;

     @Override
     public  final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Parcelable is checked before Serializable, so a type that is both is stored as
        // Parcelable.
        if (Parcelable.class.isAssignableFrom(EmbFilesRecent.class)) {
            bundle.putParcelable("embFilesRecent", (Parcelable)this.recentFile);
        } else if (Serializable.class.isAssignableFrom(EmbFilesRecent.class)) {
            bundle.putSerializable("embFilesRecent", (Serializable) (Object) this.recentFile);
        } else {
            throw new UnsupportedOperationException(EmbFilesRecent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        if (Parcelable.class.isAssignableFrom(ThumbnailView.class)) {
            // The cast through Object compiles for any type, and it is only reached when
            // ThumbnailView is Parcelable.
            bundle.putParcelable("thumbnailView", (Parcelable) (Object) this.thumbnailView);
        } else if (Serializable.class.isAssignableFrom(ThumbnailView.class)) {
            bundle.putSerializable("thumbnailView", (Serializable)this.thumbnailView);
        } else {
            // When this throws, the Bundle is never returned, even though embFilesRecent was
            // already put into it.
            throw new UnsupportedOperationException(ThumbnailView.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // id is always written, so the receiving side's default of 0 does not apply to Bundles
        // built here.
        bundle.putInt("id", this.id);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RecentFilesNavAction))
            return false;
        RecentFilesNavAction recentFilesAction = (RecentFilesNavAction)other;
        // actionId is left out of the comparison because every instance shares it.
        return !Objects.equals(this.recentFile, recentFilesAction.recentFile) ? false : (
                !Objects.equals(this.thumbnailView, recentFilesAction.thumbnailView) ? false : !(this.id != recentFilesAction.id));
    }
    @Override
    public final int hashCode() {
        // Same formula as RecentBottomSheetArgs, so directions and args built from equal values
        // give equal hashes. Throws if the file or the view is null.
        int result = this.recentFile.hashCode();
        result = result * 31 + this.thumbnailView.hashCode();
        return result * 31 + this.id;
    }

    @Override
    public final String toString() {
        return "RecentFilesAction(embFilesRecent=" + this.recentFile + ", thumbnailView=" + this.thumbnailView + ", id=" + this.id + ')';
    }

    public RecentFilesNavAction(EmbFilesRecent embFilesRecent,
                         ThumbnailView thumbnailView,
                          int id) {
        super();
        this.recentFile = embFilesRecent;
        this.thumbnailView = thumbnailView;
        this.id = id;
        // Every instance targets the recent-files action.
        this.actionId = R.id.recent_files_action;
    }
}
