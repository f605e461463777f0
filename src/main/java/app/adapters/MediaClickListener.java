/*
 * Passes the media record captured at bind time to the adapter's MediaClickedListener when a card
 * is clicked; the listener is read from the adapter on each click, and a null listener throws
 * NullPointerException.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import listeners.MediaClickedListener;

import space.priritor.database.Media;

public final class MediaClickListener implements View.OnClickListener {
   public final MediaAdapter adapter;
   public final Media media;

   public MediaClickListener(MediaAdapter adapter, Media media) {
      this.adapter = adapter;
      this.media = media;
   }

   @Override
   public final void onClick(View view) {
      MediaClickedListener listener = adapter.listener;
      Intrinsics.checkNotNull(listener);
      listener.onMediaClicked(media);
   }
}
