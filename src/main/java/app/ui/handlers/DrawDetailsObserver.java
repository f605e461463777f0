package app.ui.handlers;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import databinding.BottomSheetDrawBinding;
import embroidery.EmbPattern;
import space.priritor.R;
import space.priritor.pojo.FileStitchDetails;
import space.priritor.ui.DrawActivity;

/**
 * Shows a loaded pattern and fills the bottom sheet with its stitch details.
 */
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
        // A null pattern shows an error snackbar and stops here, leaving the detail fields as they
        // were.
        if (pattern == null) {
            Snackbar.make(drawActivity.binding.root, drawActivity.getString(R.string.swr), Snackbar.LENGTH_LONG).show();
            return;
        } else {
            drawActivity.showPattern(pattern);
            drawActivity.binding.drawView.postInvalidate();
        }
        FileStitchDetails details = pattern.getDetails();
        BottomSheetDrawBinding bottomSheet = drawActivity.binding.bottomSheetDraw;
        // "%.0f" rounds to a whole number, so 12.6 colors shows as "13".
        bottomSheet.colorsText.setText(String.format("%.0f", details.colors));
        bottomSheet.jumpsText.setText(String.format("%.0f", details.jumps));
        // Width and height are printed as-is, followed by the localized mm unit.
        bottomSheet.widthText.setText(details.width + " " + drawActivity.getString(R.string.mm));
        bottomSheet.heightText.setText(details.height + " " + drawActivity.getString(R.string.mm));
        bottomSheet.stitchesText.setText(String.format("%.0f", details.stitches));
    }
}
