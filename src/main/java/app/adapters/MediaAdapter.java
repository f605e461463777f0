/*
 * Shows media records as square photo cards in a RecyclerView, holding the list in an
 * AsyncListDiffer that matches items by id and compares them with equals. Binding a type-0 row
 * loads the image from the record's file path with Glide, center-cropped and with a placeholder.
 * It also sets a MediaClickListener that passes the record to the MediaClickedListener. Only view
 * type 0 is created, and the card layout is inflated and checked by hand for its preview image
 * view.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import listeners.MediaClickedListener;

import media.CardPhotoBinding;

import space.priritor.R;
import space.priritor.database.Media;
import space.priritor.view.SquareRelativeLayout;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public static final DiffUtil.ItemCallback<Media> DIFF_CALLBACK = new DiffUtil.ItemCallback<Media>() {
      @Override
      public final boolean areItemsTheSame(Media oldItem, Media newItem) {
         return oldItem.id == newItem.id;
      }

      @Override
      public final boolean areContentsTheSame(Media oldItem, Media newItem) {
         return Intrinsics.areEqual(oldItem, newItem);
      }
   };
   /**
    * Count, type and bind all read the differ's current list, so a submitted list is seen only
    * once the differ has dispatched it.
    */
   public AsyncListDiffer<Media> differ = new AsyncListDiffer<>(this, MediaAdapter.DIFF_CALLBACK);
   public MediaClickedListener listener;
   public Context context;

   public MediaAdapter(MediaClickedListener listener, Context context) {
      this.listener = listener;
      this.context = context;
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
      if (holder.getItemViewType() == 0) {
         MediaViewHolder viewHolder = (MediaViewHolder) holder;
         // The item is read only for type 0 rows, by the position argument.
         Media media = differ.getCurrentList().get(position);
         RequestManager requests = Glide.with(viewHolder.photoPreview.getContext());
         Intrinsics.checkNotNull(media);
         // String.valueOf turns a null filePath into the text null instead of throwing, and
         // Uri.fromFile builds a file Uri from that path's absolute form.
         String path = String.valueOf(media.filePath);
         Uri uri = Uri.fromFile(new File(path));
         RequestBuilder<Drawable> request = requests.asDrawable().load(uri);
         RequestBuilder<Drawable> croppedRequest = request.transform(new CenterCrop());
         // checkNotNull throws if the adapter was built with a null context; the placeholder
         // drawable is taken from this context, not from the view's.
         Intrinsics.checkNotNull(context);
         // into() replaces any earlier Glide request on the same ImageView, so a recycled card
         // stops loading the previous record's image once the new load starts.
         croppedRequest.placeholder(ContextCompat.getDrawable(context, R.drawable.photo_place_holder)).into(viewHolder.photoPreview);
         // The listener captures the record itself, so a click reports the item as it was at bind
         // time.
         viewHolder.mediaCardLayout.setOnClickListener(new MediaClickListener(this, media));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      MediaViewHolder holder;
      if (viewType == 0) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_photo, parent, false);
         // The inflated root is cast to SquareRelativeLayout and serves as both binding root and
         // click target.
         SquareRelativeLayout layout = (SquareRelativeLayout) view;
         ImageView preview = (ImageView) ViewBindings.findChildViewById(view, R.id.photo_preview);
         // A missing preview view throws NullPointerException naming the id, before any holder
         // exists.
         if (preview == null) {
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.photo_preview));
            throw new NullPointerException(message);
         }
         CardPhotoBinding binding = new CardPhotoBinding(layout, layout, preview);
         holder = new MediaViewHolder(binding);
      } else {
         // Other types leave holder null, and checkNotNull throws NullPointerException.
         holder = null;
      }
      Intrinsics.checkNotNull(holder);
      return holder;
   }

   public static final class MediaViewHolder extends RecyclerView.ViewHolder {
      public final ImageView photoPreview;
      public final SquareRelativeLayout mediaCardLayout;

      public MediaViewHolder(CardPhotoBinding binding) {
         super(binding.root);
         this.photoPreview = binding.photoPreview;
         this.mediaCardLayout = binding.mediaCardLayout;
      }
   }
}
