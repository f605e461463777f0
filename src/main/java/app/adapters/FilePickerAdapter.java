/*
 * Lists file picker entries straight from the List<FilePicker> passed in, without a differ, so
 * count, type and bind all reflect that list as it stands. Each type-0 row shows the entry's name
 * and icon. A click on its card calls the FilePickedListener with the holder's current adapter
 * position, through FilePickerClickListener. Child views are looked up by hand with ViewBindings,
 * and creation fails fast with the missing view's resource name.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import listeners.FilePickedListener;

import picker.FilePickerBinding;

import space.priritor.R;
import space.priritor.pojo.FilePicker;
import space.priritor.view.EmbTextView;

public final class FilePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public List<FilePicker> files;
   public FilePickedListener listener;

   public FilePickerAdapter(List<FilePicker> files, FilePickedListener onFilePickedListener) {
      this.files = files;
      this.listener = onFilePickedListener;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Reads the entry by getAdapterPosition rather than the position argument; that returns
      // NO_POSITION (-1) while an update is pending, and get(-1) would throw
      // IndexOutOfBoundsException.
      FilePicker picker = files.get(holder.getAdapterPosition());
      if (holder.getItemViewType() == 0) {
         FilePickerViewHolder viewHolder = (FilePickerViewHolder) holder;
         viewHolder.filePickerName.setText(picker.name);
         viewHolder.fileIcon.setImageResource(picker.icon);
         // A new listener is set on each bind and holds the holder rather than the entry, so the
         // position is resolved when the click happens.
         viewHolder.container.setOnClickListener(new FilePickerClickListener(this, holder));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FilePickerViewHolder holder;
      if (viewType == 0) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_picker_item, parent, false);
         // id of the view that is looked up next, reported if it is missing
         int missingId = R.id.arrow;
         ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow);
         if (arrow != null) {
            // Updated before each lookup so the exception names the first child not found; for
            // example, file_icon when arrow exists but the icon does not.
            missingId = R.id.file_icon;
            ImageView fileIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.file_icon);
            if (fileIcon != null) {
               // The root view is the card itself; it is passed both as root and as the container
               // that the holder attaches the click to.
               CardView card = (CardView) view;
               missingId = R.id.file_picker_name;
               EmbTextView name = (EmbTextView) ViewBindings.findChildViewById(view, R.id.file_picker_name);
               if (name != null) {
                  FilePickerBinding binding = new FilePickerBinding(card, arrow, fileIcon, card, name);
                  holder = new FilePickerViewHolder(binding);
                  Intrinsics.checkNotNull(holder);
                  return holder;
               }
            }
         }
         // getResourceName supplies the package-qualified id name used in the message.
         String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
         throw new NullPointerException(message);
      }
      // Any view type other than 0 reaches here, and checkNotNull throws NullPointerException.
      holder = null;
      Intrinsics.checkNotNull(holder);
      return holder;
   }

   @Override
   public final int getItemCount() {
      return files.size();
   }

   @Override
   public final int getItemViewType(int position) {
      return files.get(position).viewType;
   }

   public static final class FilePickerViewHolder extends RecyclerView.ViewHolder {
      public final ImageView fileIcon;
      public final EmbTextView filePickerName;
      public final CardView container;

      public FilePickerViewHolder(FilePickerBinding binding) {
         super(binding.root);
         this.fileIcon = binding.fileIcon;
         this.filePickerName = binding.filePickerName;
         this.container = binding.filePickerContainer;
      }
   }
}
