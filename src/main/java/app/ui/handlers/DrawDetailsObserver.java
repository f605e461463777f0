/*
 * Observer for a loaded embroidery pattern on the draw screen. A null value shows an error
 * snackbar. Otherwise the pattern is drawn, and its stitch details fill the bottom sheet's text
 * fields. The cast requires every observed value to be an EmbPattern or null.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import databinding.BottomSheetDrawBinding;
import embroidery.EmbPattern;
import space.priritor.R;
import space.priritor.pojo.FileStitchDetails;
import space.priritor.ui.DrawActivity;
import space.priritor.utilities.UtilitsKt;

public final class DrawDetailsObserver
        implements Observer {
    public final DrawActivity drawActivity;

    public DrawDetailsObserver(DrawActivity drawActivity) {
        super();
        this.drawActivity = drawActivity;
    }

    @Override
    public final void onChanged(Object object) {
        EmbPattern pattern = (EmbPattern) object;
        // Null means no pattern was produced, and returning here leaves the draw view and the
        // sheet's fields with their previous values.
        if (pattern == null) {
            Snackbar.make(drawActivity.binding.root, drawActivity.getString(R.string.swr), Snackbar.LENGTH_LONG).show();
            return;
        } else {
            drawActivity.showPattern(pattern);
            // postInvalidate queues a redraw, so it is also usable when the change is delivered
            // off the main thread.
            drawActivity.binding.drawview.postInvalidate();
        }
        FileStitchDetails details = UtilitsKt.getStitchDetails(pattern);
        BottomSheetDrawBinding bottomSheet = drawActivity.binding.bottomSheetDraw;
        bottomSheet.tvColors.setText(String.valueOf(details.colors));
        bottomSheet.tvJumps.setText(String.valueOf(details.jump));
        // Width and height get a space and the mm string resource appended, while colors, jumps
        // and stitches are shown as bare numbers.
        bottomSheet.tvWidth.setText(details.width + " " + drawActivity.getString(R.string.mm));
        bottomSheet.tvHeight.setText(details.height + " " + drawActivity.getString(R.string.mm));
        bottomSheet.tvStitches.setText(String.valueOf(details.stitch));
    }
}
