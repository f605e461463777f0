/*
 * Custom content layout for a Material snackbar. The constructor inflates view_snackbar_per into
 * this layout and keeps the image view found there. When the snackbar calls animateContentIn, the
 * image pops from zero to full size with an overshoot. animateContentOut does nothing, so the
 * content leaves with no animation of its own.
 */
package space.priritor.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.ContentViewCallback;

import space.priritor.R;

public final class PerSnackBarView extends ConstraintLayout implements ContentViewCallback {

    public final ImageView perImage;

    public PerSnackBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.view_snackbar_per, this);
        // With clipToPadding off, children can draw into the padding area instead of being cut at
        // its edge.
        setClipToPadding(false);
        View v = this.findViewById(R.id.per_image);
        this.perImage = (ImageView) v;
        v = this.findViewById(R.id.close);
        ImageView close = (ImageView) v;

    }

    @Override
    public void animateContentOut(int delay, int duration) {
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        // Scaling X and Y together from 0 to 1 grows the image about its pivot, which is the
        // view's centre by default.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.perImage, View.SCALE_X, 0.0F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.perImage, View.SCALE_Y, 0.0F, 1.0F);
        AnimatorSet scaleUp = new AnimatorSet();
        // OvershootInterpolator briefly takes the scale past 1 before it settles, which gives the
        // pop effect.
        scaleUp.setInterpolator(new OvershootInterpolator());
        // The fixed 500 ms is used instead of the delay and duration passed in by the snackbar.
        scaleUp.setDuration(500L);
        scaleUp.playTogether(scaleX, scaleY);
        scaleUp.start();
    }
}
