package app.ui.handlers;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.w_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import embroidery.EmbPattern;

import java.util.Objects;

import qb.b_2;
import qb.c_2;

import space.priritor.R;
import space.priritor.pojo.FileStitchDetails;
import space.priritor.ui.OnDeviceBottomSheet;
import space.priritor.utilities.UtilitsKt;

/**
 * Fills the on-device sheet with a preview and stitch figures each time a pattern is emitted.
 */
public final class PatternObserver implements w_2 {
  public final OnDeviceBottomSheet bottomSheet;

  public PatternObserver(OnDeviceBottomSheet bottomSheet) {
    this.bottomSheet = bottomSheet;
  }

  @Override
  public final void a(Object o) {
    EmbPattern pattern = (EmbPattern) o;
    // The pattern is passed on before any view work, so it is kept even if a later line throws for
    // a missing binding.
    bottomSheet.patternData.j(pattern);
    Bitmap bitmap = UtilitsKt.getBitmapFromEmmPattern(pattern, 94);
    Context context = Objects.requireNonNull(bottomSheet.context);
    RequestBuilder request = (b_2) ((c_2) Glide.with(context)).m().I(bitmap);
    request.into(Objects.requireNonNull(bottomSheet.binding).previewImage);
    FileStitchDetails details = pattern.getStitchDetails();
    // These counts are floating-point; %.0f rounds to a whole number, so 12.6 shows as 13. An int
    // here would throw at format time.
    Objects.requireNonNull(bottomSheet.binding).colorCountText.setText(String.format("%.0f", details.colorCount));
    Objects.requireNonNull(bottomSheet.binding).jumpCountText.setText(String.format("%.0f", details.jumpCount));
    // Width and height keep their full value, followed by the localised mm unit.
    Objects.requireNonNull(bottomSheet.binding).widthText.setText(details.width + " " + bottomSheet.z(R.string.mm));
    Objects.requireNonNull(bottomSheet.binding).heightText.setText(details.height + " " + bottomSheet.z(R.string.mm));
    Objects.requireNonNull(bottomSheet.binding).stitchCountText.setText(String.format("%.0f", details.stitchCount));
  }
}
