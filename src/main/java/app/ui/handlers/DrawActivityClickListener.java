package app.ui.handlers;

import android.view.View;

import space.priritor.ui.DrawActivity;

/**
 * Passes every click to the activity's onBackPressed. The clicked view is not used.
 */
public final class DrawActivityClickListener  implements View.OnClickListener {
    public final DrawActivity drawActivity;
    public DrawActivityClickListener(DrawActivity drawActivity) {
        super() ;
        this.drawActivity = drawActivity;
    }
    @Override
    public final void onClick(View view){
        drawActivity.onBackPressed();
    }
}
