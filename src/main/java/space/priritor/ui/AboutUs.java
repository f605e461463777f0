/*
 * Fragment for an about screen with two link buttons. onCreateView inflates the layout, confirms
 * that each expected child view exists, and keeps only the root and the email and telegram buttons
 * in binding. onViewCreated then attaches click listeners to those two buttons. onAttach stores
 * the context in a public field for the listeners to use and onDestroy clears it, so the context
 * is set only between those two callbacks.
 */
package space.priritor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import databinding.ActivityAboutUsBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.handlers.TelegramLinkClickListener;

import listeners.IndexedClickListener;

import space.priritor.R;
import space.priritor.view.EmbTextView;
import space.priritor.view.EmbTitleTextView;

public final class AboutUs extends Fragment{
	public Context context;
	/**
	 * Set by onCreateView and read by onViewCreated; it is not cleared when the view or the
	 * fragment is destroyed.
	 */
	public ActivityAboutUsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        // Rejects a null inflater before any lookup.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each view below must be present. id always holds the ID of the last lookup, so the first
        // one that fails is the ID named in the error. Only the root and the two buttons are kept
        // in the binding; the other views are only checked for presence.
        View view = inflater.inflate(R.layout.activity_about_us , container , false);
        int id = R.id.app_logo;
        ImageView appLogo = (ImageView) ViewBindings.findChildViewById(view , id);
        if (appLogo != null) {
            id = R.id.app_name;
            EmbTitleTextView appName = (EmbTitleTextView) ViewBindings.findChildViewById(view , id);
            if (appName != null) {
                id = R.id.app_right;
                EmbTextView appRight = (EmbTextView) ViewBindings.findChildViewById(view , id);
                if (appRight != null) {
                    id = R.id.app_ver;
                    EmbTextView appVer = (EmbTextView) ViewBindings.findChildViewById(view , id);
                    if (appVer != null) {
                        id = R.id.cardviewApp;
                        CardView cardviewApp = (CardView) ViewBindings.findChildViewById(view , id);
                        if (cardviewApp != null) {
                            id = R.id.dev;
                            EmbTextView dev = (EmbTextView) ViewBindings.findChildViewById(view , id);
                            if (dev != null) {
                                id = R.id.dev_info;
                                EmbTextView devInfo = (EmbTextView) ViewBindings.findChildViewById(view , id);
                                if (devInfo != null) {
                                    id = R.id.email;
                                    MaterialButton email = (MaterialButton) ViewBindings.findChildViewById(view , id);
                                    if (email != null) {
                                        // The inflated root is cast to NestedScrollView, so the
                                        // layout's top element must be that type or this cast
                                        // throws.
                                        NestedScrollView root = (NestedScrollView) view;
                                        id = R.id.linearLayout;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view , id);
                                        if (linearLayout != null) {
                                            id = R.id.telegram;
                                            MaterialButton telegram = (MaterialButton) ViewBindings.findChildViewById(view , id);
                                            if (telegram != null) {
                                                // Built only after all ten lookups succeed; the
                                                // other views are discarded once found.
                                                binding = new ActivityAboutUsBinding(root , email , telegram);
                                                // Cannot fail: root is the view that inflate
                                                // returned.
                                                Intrinsics.checkNotNullExpressionValue(root, "b.root");
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. id still holds that view's ID, so the message
        // names the missing resource.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing here stops view creation, so a layout missing any of the ten IDs fails when the
        // screen opens rather than later at a click.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, context is null until the next onAttach.
        this.context = null;
    }

    @Override
    public void onViewCreated(View view , Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // binding must have been set by onCreateView, which runs before this callback; a null
        // binding throws here instead of at the setOnClickListener call.
        Intrinsics.checkNotNull(binding);
        // The email button's listener is given this fragment and the index 1; the telegram
        // button's listener below is given only the fragment.
        binding.email.setOnClickListener(new IndexedClickListener(this , 1));
        Intrinsics.checkNotNull(binding);
        binding.telegram.setOnClickListener(new TelegramLinkClickListener(this));
    }

    /**
     * Keeps the context so the fragment's listeners can reach one; onDestroy sets it back to null.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.context = context;
    }
}
