/*
 * Shows recently used embroidery files as RecyclerView rows built from the same layout as
 * FileDetailsAdapter, with the contents in an AsyncListDiffer matched by id and compared by
 * equals. Binding a type-0 row fills in name, extension, size and date, loads the thumbnail, and
 * wires two actions. The more-info button calls RecentMoreInfoListener through
 * RecentMoreInfoClickListener, and the info area opens the file in DrawActivity through
 * RecentOpenClickListener. Both actions read the listener or activity from this adapter when
 * clicked.
 */
package app.adapters;

import android.app.Activity;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import files.FileDetailsBinding;

import kotlin.jvm.internal.Intrinsics;

import listeners.RecentMoreInfoListener;

import space.priritor.R;
import space.priritor.database.EmbFilesRecent;
import space.priritor.utilities.UtilitsKt;
import space.priritor.view.EmbTextView;
import space.priritor.view.ThumbnailView;

public final class RecentFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public static final DiffUtil.ItemCallback<EmbFilesRecent> DIFF_CALLBACK = new DiffUtil.ItemCallback<EmbFilesRecent>() {
      @Override
      public final boolean areItemsTheSame(EmbFilesRecent oldItem, EmbFilesRecent newItem) {
         return oldItem.id == newItem.id;
      }

      @Override
      public final boolean areContentsTheSame(EmbFilesRecent oldItem, EmbFilesRecent newItem) {
         return Intrinsics.areEqual(oldItem, newItem);
      }
   };
   /**
    * Supplies the data for getItemCount, getItemViewType and onBindViewHolder; the adapter holds
    * no other copy of the list.
    */
   public AsyncListDiffer<EmbFilesRecent> differ = new AsyncListDiffer<>(this, RecentFilesAdapter.DIFF_CALLBACK);
   public RecentMoreInfoListener listener;
   /**
    * Used for the date text, the entry animations and starting DrawActivity; bind throws
    * NullPointerException if it is null, while RecentOpenClickListener skips the launch.
    */
   public Activity activity;

   public RecentFilesAdapter(RecentMoreInfoListener listener, Activity activity) {
      this.listener = listener;
      this.activity = activity;
   }

   @Override
   public final int getItemCount() {
      return differ.getCurrentList().size();
   }

   @Override
   public final int getItemViewType(int position) {
      return differ.getCurrentList().get(position).viewType;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Only type 0 rows are filled in; rows of other types are left as they are.
      if (holder.getItemViewType() == 0) {
         // Looks the item up by the position argument, which is current while the row is bound.
         EmbFilesRecent recent = differ.getCurrentList().get(position);
         RecentFilesViewHolder viewHolder = (RecentFilesViewHolder) holder;
         viewHolder.titleView.setText(recent.name);
         viewHolder.extView.setText(recent.ext);
         TextView sizeView = viewHolder.sizeView;
         sizeView.setText(Formatter.formatShortFileSize(sizeView.getContext(), recent.size));
         TextView dateView = viewHolder.dateView;
         long date = recent.date;
         Intrinsics.checkNotNull(activity);
         // The date goes through getTimeAgo together with the activity, where FileDetailsAdapter
         // uses convertLongToTime without a context.
         dateView.setText(UtilitsKt.getTimeAgo(date, activity));
         ThumbnailView thumbnail = viewHolder.thumbnailView;
         String filePath = recent.filePath;
         // A null filePath throws NullPointerException before loading; true is passed as the
         // second argument, where FileDetailsAdapter passes false.
         Intrinsics.checkNotNull(filePath);
         thumbnail.load(filePath, true);
         View moreInfo = viewHolder.moreInfoButton;
         ThumbnailView thumbnailView = viewHolder.thumbnailView;
         // The record's id, not the row position, is what the click listener's position field
         // receives.
         int id = recent.id;
         moreInfo.setOnClickListener(new RecentMoreInfoClickListener(this, recent, thumbnailView, id));
         TypedValue value = new TypedValue();
         moreInfo.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
         // Resolved again on every bind, setting the button's touch feedback background from the
         // current theme.
         moreInfo.setBackgroundResource(value.resourceId);
         viewHolder.basicInfoLayout.setOnClickListener(new RecentOpenClickListener(this, recent));
         // Plays an entry animation on every bind, so recycled rows animate again while scrolling.
         viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(this.activity,
                 position > -1 ? R.anim.recycler_up_from_bottom : R.anim.recycler_down_from_top));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecentFilesViewHolder holder;
      if (viewType == 0) {
         // Inflates without attaching to parent; any other type leaves holder null, so
         // checkNotNull throws NullPointerException.
         holder = new RecentFilesViewHolder(FileDetailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
      } else {
         holder = null;
      }
      Intrinsics.checkNotNull(holder);
      return holder;
   }

   public static final class RecentFilesViewHolder extends RecyclerView.ViewHolder {
      public final EmbTextView titleView;
      public final TextView extView;
      public final TextView sizeView;
      public final TextView dateView;
      public final ThumbnailView thumbnailView;
      public final ImageView moreInfoButton;
      public final LinearLayout basicInfoLayout;

      public RecentFilesViewHolder(FileDetailsBinding binding) {
         super(binding.root);
         this.titleView = binding.title;
         this.extView = binding.ext;
         this.sizeView = binding.size;
         this.dateView = binding.date;
         this.thumbnailView = binding.thumbnailView;
         this.moreInfoButton = binding.moreInfo;
         this.basicInfoLayout = binding.basicInfo;
      }
   }
}
