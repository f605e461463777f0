/*
 * Keeps the donate screen's scroll root, four donation buttons and four plain views, one matching
 * each button by name. All are final and set once when the binding is built.
 */
package databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of activity_donate that Donate keeps, bound by hand in Donate.onCreateView.
 */
public final class ActivityDonateBinding {
    public final NestedScrollView root;
    public final MaterialButton btnCoffee;
    public final MaterialButton btnHuge;
    public final MaterialButton btnLunch;
    public final MaterialButton btnSandwich;
    /**
     * These are typed only as View, so code using them can rely on nothing beyond View's own
     * methods.
     */
    public final View viewCoffee;
    public final View viewHuge;
    public final View viewLunch;
    public final View viewSandwich;

    /**
     * Arguments are positional. The four buttons come first and then the four views, both groups
     * in the same order.
     */
    public ActivityDonateBinding(NestedScrollView root, MaterialButton btnCoffee, MaterialButton btnHuge,
                                 MaterialButton btnLunch, MaterialButton btnSandwich, View viewCoffee, View viewHuge,
                                 View viewLunch, View viewSandwich) {
        this.root = root;
        this.btnCoffee = btnCoffee;
        this.btnHuge = btnHuge;
        this.btnLunch = btnLunch;
        this.btnSandwich = btnSandwich;
        this.viewCoffee = viewCoffee;
        this.viewHuge = viewHuge;
        this.viewLunch = viewLunch;
        this.viewSandwich = viewSandwich;
    }
}
