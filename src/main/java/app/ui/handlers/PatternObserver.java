/*
 * Observer that fills the on-device bottom sheet once a pattern arrives. It copies the pattern
 * into the sheet's own EmbPattern, loads a thumbnail bitmap made from the pattern into the preview
 * with Glide, and writes the colour, jump, size and stitch counts into the text fields.
 */
package app.ui.handlers;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

import embroidery.EmbPattern;

import java.util.Objects;

import space.priritor.R;
import space.priritor.pojo.FileStitchDetails;
import space.priritor.ui.OnDeviceBottomSheet;
import space.priritor.utilities.UtilitsKt;

public final class PatternObserver implements Observer<Object> {
  public final OnDeviceBottomSheet bottomSheet;

  public PatternObserver(OnDeviceBottomSheet bottomSheet) {
    this.bottomSheet = bottomSheet;
  }

  @Override
  public final void onChanged(Object o) {
    EmbPattern pattern = (EmbPattern) o;
    // Copying into the sheet's existing pattern object, rather than replacing it, means any code
    // already holding that object sees the new data.
    bottomSheet.getEmbPattern().copyFrom(pattern);
    Bitmap bitmap = UtilitsKt.getBitmapFromEmmPattern(pattern, 94);
    Context context = bottomSheet.requireContext();
    // Each getBinding access throws if the sheet's view binding is null, so this must run only
    // while the sheet's view exists.
    Glide.with(context).load(bitmap).into(Objects.requireNonNull(bottomSheet.getBinding()).thumbnailView);
    FileStitchDetails details = UtilitsKt.getStitchDetails(pattern);
    Objects.requireNonNull(bottomSheet.getBinding()).tvColors.setText(String.valueOf(details.colors));
    Objects.requireNonNull(bottomSheet.getBinding()).tvJumps.setText(String.valueOf(details.jump));
    // Width and height are shown as the number followed by a space and the R.string.mm suffix.
    Objects.requireNonNull(bottomSheet.getBinding()).tvWidth.setText(details.width + " " + bottomSheet.getString(R.string.mm));
    Objects.requireNonNull(bottomSheet.getBinding()).tvHeight.setText(details.height + " " + bottomSheet.getString(R.string.mm));
    Objects.requireNonNull(bottomSheet.getBinding()).tvStitches.setText(String.valueOf(details.stitch));
  }
}
