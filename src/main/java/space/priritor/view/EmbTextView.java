/*
 * A text view that, when built from a layout, loads a typeface from the app assets at the path
 * given by UtilitsKt.getFontOne and applies it.
 */
package space.priritor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import space.priritor.utilities.UtilitsKt;

public final class EmbTextView extends AppCompatTextView {

    public EmbTextView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // Passing textViewStyle as the default style attribute keeps the theme's usual text view
        // styling.
        super(context, attributeSet, android.R.attr.textViewStyle);

        Typeface typeFace = Typeface.createFromAsset(
                context.getAssets(), UtilitsKt.getFontOne()
        );
        setTypeface(typeFace);
    }
}
