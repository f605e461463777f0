/*
 * A text view that, when built from a layout, loads a typeface from the app assets at the path
 * given by UtilitsKt.getFontTwo and applies it, keeping the theme's default text view style.
 */
package space.priritor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import space.priritor.utilities.UtilitsKt;

public final class EmbTitleTextView extends AppCompatTextView {

    public EmbTitleTextView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.textViewStyle);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), UtilitsKt.getFontTwo());
        setTypeface(typeFace);
    }
}
