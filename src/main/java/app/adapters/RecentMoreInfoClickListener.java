/*
 * Forwards a more-info click to the RecentFilesAdapter's listener, passing the recent record, the
 * row's ThumbnailView and an int. RecentFilesAdapter fills that int with the record id rather than
 * the adapter position. The listener is read from the adapter at click time, and a null listener
 * throws NullPointerException.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import listeners.RecentMoreInfoListener;

import space.priritor.database.EmbFilesRecent;
import space.priritor.view.ThumbnailView;

public final class RecentMoreInfoClickListener implements View.OnClickListener {
   public final RecentFilesAdapter adapter;
   public final EmbFilesRecent recent;
   public final ThumbnailView thumbnail;
   public final int position;

   public RecentMoreInfoClickListener(RecentFilesAdapter adapter, EmbFilesRecent recent, ThumbnailView thumbnail, int position) {
      this.adapter = adapter;
      this.recent = recent;
      this.thumbnail = thumbnail;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      RecentMoreInfoListener listener = adapter.listener;
      Intrinsics.checkNotNull(listener);
      listener.onRecentMoreInfoClicked(recent, thumbnail, position);
   }
}
