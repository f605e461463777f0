/*
 * Sends the file record captured at bind time to the FileDetailsAdapter's MoreInfoListener when
 * the more-info button is clicked, reading the listener from the adapter at click time; a null
 * listener throws NullPointerException.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import listeners.MoreInfoListener;

import space.priritor.database.EmbFilesDetails;

public final class MoreInfoClickListener implements View.OnClickListener {
   public final FileDetailsAdapter adapter;
   public final EmbFilesDetails details;

   public MoreInfoClickListener(FileDetailsAdapter adapter, EmbFilesDetails details) {
      this.adapter = adapter;
      this.details = details;
   }

   @Override
   public final void onClick(View view) {
      MoreInfoListener listener = adapter.listener;
      Intrinsics.checkNotNull(listener);
      listener.onMoreInfoClicked(details);
   }
}
