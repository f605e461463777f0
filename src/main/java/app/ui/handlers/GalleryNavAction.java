/*
 * Navigation directions for the gallery action. They carry one Media and write it into the
 * argument Bundle under "media", the key that GallaryBottomSheetArgs reads back. The action id is
 * fixed at construction.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.Objects;

import space.priritor.R;
import space.priritor.database.Media;

public final class GalleryNavAction  implements NavDirections {
    public final Media media ;
    public final int actionId;
    public GalleryNavAction(Media media ){
        super() ;
           this.media =  media ;
        // Every instance uses the same action id.
        this.actionId = R.id.gallery_action ;
    }
    @Override
    public final Bundle getArguments(){
        Bundle bundle= new Bundle() ;

        // Parcelable is tried before Serializable, so a type that implements both goes in as a
        // Parcelable.
        if(Parcelable.class.isAssignableFrom(Media.class)){
            bundle.putParcelable("media", this.media);
        }else if(Serializable.class.isAssignableFrom(Media.class)){
            // The cast through Object lets the line compile for any type, and it is only reached
            // when Media is Serializable.
            bundle.putSerializable("media" , (Serializable) (Object) this.media);
        }else{
           // Reached only when Media is neither Parcelable nor Serializable, and then no Bundle is
           // returned.
           throw new UnsupportedOperationException(Media.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
           return bundle ;
    }

    @Override
    public final int getActionId() {
        return actionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof GalleryNavAction))
            return false;
        GalleryNavAction galleryAction = (GalleryNavAction)other;
        // actionId is left out of the comparison because it is the same for every instance.
        return Objects.equals(this.media, galleryAction.media);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException for a null media.
        return this.media.hashCode();
    }

    @Override
    public final String toString() {
        return "GalleryAction(media=" + this.media + ')';
    }
}
