/*
 * Forwards a card click to the adapter's FilePickedListener with the holder's position read at
 * click time, so a row moved since binding reports its new index; a null listener throws
 * NullPointerException.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import listeners.FilePickedListener;

public final class FilePickerClickListener implements View.OnClickListener {
   public final FilePickerAdapter adapter;
   public final RecyclerView.ViewHolder holder;

   public FilePickerClickListener(FilePickerAdapter adapter, RecyclerView.ViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      FilePickedListener listener = adapter.listener;
      Intrinsics.checkNotNull(listener);
      listener.onFilePicked(holder.getAdapterPosition());
   }
}
