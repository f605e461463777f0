package space.priritor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * The offered height is ignored and the width spec is reused, so the layout's height always
     * equals its width.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides to keep the layout square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
