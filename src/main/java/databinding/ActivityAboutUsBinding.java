/*
 * Keeps the About screen's scroll root and its e-mail and telegram buttons, each set once by the
 * constructor.
 */
package databinding;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of activity_about_us that AboutUs wires, bound by hand in AboutUs.onCreateView.
 */
public final class ActivityAboutUsBinding {
    public final NestedScrollView root;
    public final MaterialButton email;
    public final MaterialButton telegram;

    /**
     * Nothing is looked up here. Callers pass views already found.
     */
    public ActivityAboutUsBinding(NestedScrollView root, MaterialButton email, MaterialButton telegram) {
        this.root = root;
        this.email = email;
        this.telegram = telegram;
    }
}
