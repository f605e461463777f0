/*
 * Shows embroidery file records as RecyclerView rows, with the contents held in an AsyncListDiffer
 * that computes list differences off the main thread and dispatches them as item changes to this
 * adapter. Each bound row wires two click targets. The more-info button hands the record to the
 * MoreInfoListener through MoreInfoClickListener, and the info area opens it in DrawActivity
 * through DialogActionListener with kind 0, which reads this adapter's activity field. Only view
 * type 0 is laid out; any other type fails in onCreateViewHolder.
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

import listeners.MoreInfoListener;

import space.priritor.R;
import space.priritor.database.EmbFilesDetails;
import space.priritor.utilities.UtilitsKt;
import space.priritor.view.EmbTextView;
import space.priritor.view.ThumbnailView;

public final class FileDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Items count as the same row when their ids match, and as unchanged when equals holds, so an
    * edited record with the same id is rebound in place rather than removed and re-inserted.
    */
   public static final DiffUtil.ItemCallback<EmbFilesDetails> DIFF_CALLBACK = new DiffUtil.ItemCallback<EmbFilesDetails>() {
      @Override
      public final boolean areItemsTheSame(EmbFilesDetails oldItem, EmbFilesDetails newItem) {
         return oldItem.id == newItem.id;
      }

      @Override
      public final boolean areContentsTheSame(EmbFilesDetails oldItem, EmbFilesDetails newItem) {
         return Intrinsics.areEqual(oldItem, newItem);
      }
   };
   /**
    * Every count, type and bind below reads the differ's current list, so the adapter keeps no
    * list of its own and a new list takes effect only once the differ dispatches it.
    */
   public AsyncListDiffer<EmbFilesDetails> differ = new AsyncListDiffer<>(this, FileDetailsAdapter.DIFF_CALLBACK);
   public MoreInfoListener listener;
   public Activity activity;

   public FileDetailsAdapter(MoreInfoListener onMoreInfoButtonClickedListener, Activity activity) {
      this.listener = onMoreInfoButtonClickedListener;
      this.activity = activity;
   }

   @Override
   public final int getItemCount() {
      return differ.getCurrentList().size();
   }

   @Override
   public final int getItemViewType(int position) {
      // The row type comes from each record's viewType field; only 0 is handled by the create and
      // bind methods.
      return differ.getCurrentList().get(position).viewType;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Looks the item up by the position argument, which is current while the row is bound.
      EmbFilesDetails details = differ.getCurrentList().get(position);
      // Rows of any other type are left unbound.
      if (holder.getItemViewType() == 0) {
         FileDetailsViewHolder viewHolder = (FileDetailsViewHolder) holder;
         viewHolder.titleView.setText(details.name);
         viewHolder.extView.setText(details.ext);
         TextView sizeView = viewHolder.sizeView;
         // The byte count is rendered with a unit in the device locale, so 2048000 bytes shows as
         // roughly 2.0 MB.
         sizeView.setText(Formatter.formatShortFileSize(sizeView.getContext(), details.size));
         viewHolder.dateView.setText(UtilitsKt.convertLongToTime(details.date));
         ThumbnailView thumbnail = viewHolder.thumbnailView;
         String filePath = details.filePath;
         // A null filePath throws NullPointerException here before the thumbnail load; false is
         // passed as the second argument, where RecentFilesAdapter passes true.
         Intrinsics.checkNotNull(filePath);
         thumbnail.load(filePath, false);
         View moreInfo = viewHolder.moreInfoButton;
         moreInfo.setOnClickListener(new MoreInfoClickListener(this, details));
         TypedValue value = new TypedValue();
         // The theme's selectableItemBackground is resolved on each bind, and value.resourceId
         // holds the drawable that attribute points to, giving the button the platform touch
         // feedback.
         moreInfo.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
         moreInfo.setBackgroundResource(value.resourceId);
         viewHolder.basicInfoLayout.setOnClickListener(new DialogActionListener(this, details, 0));
         // Starts an entry animation each time a row is bound, including when a recycled holder is
         // rebound while scrolling.
         viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(activity,
                 position > -1 ? R.anim.recycler_up_from_bottom : R.anim.recycler_down_from_top));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FileDetailsViewHolder holder;
      if (viewType == 0) {
         // Inflates without attaching to parent, since RecyclerView attaches the row itself; any
         // other type leaves holder null, so checkNotNull throws NullPointerException.
         holder = new FileDetailsViewHolder(FileDetailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
      } else {
         holder = null;
      }
      Intrinsics.checkNotNull(holder);
      return holder;
   }

   /**
    * Caches the binding's child views once per holder, so bind does not look them up again.
    */
   public static final class FileDetailsViewHolder extends RecyclerView.ViewHolder {
      public final EmbTextView titleView;
      public final TextView extView;
      public final TextView sizeView;
      public final TextView dateView;
      public final ImageView moreInfoButton;
      public final LinearLayout basicInfoLayout;
      public final ThumbnailView thumbnailView;

      public FileDetailsViewHolder(FileDetailsBinding binding) {
         super(binding.root);
         this.titleView = binding.title;
         this.extView = binding.ext;
         this.sizeView = binding.size;
         this.dateView = binding.date;
         this.moreInfoButton = binding.moreInfo;
         this.basicInfoLayout = binding.basicInfo;
         this.thumbnailView = binding.thumbnailView;
      }
   }
}
