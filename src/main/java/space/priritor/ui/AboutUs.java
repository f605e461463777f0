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

/**
 * About screen. It inflates its layout by hand, wires the email and Telegram buttons, and holds
 * the context only while attached.
 */
public final class AboutUs extends Fragment{
	public Context context;
	public ActivityAboutUsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each view below must be present. i always holds the ID of the last lookup, so the first
        // one that fails is the ID named in the error. Only the root and the two buttons are kept
        // in the binding; the other views are only checked for presence.
        View inflate = inflater.inflate(R.layout.activity_about_us , container , false);
        int i = R.id.app_logo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate , i);
        if (imageView != null) {
            i = R.id.app_name;
            EmbTitleTextView embTitleTextView = (EmbTitleTextView) ViewBindings.findChildViewById(inflate , i);
            if (embTitleTextView != null) {
                i = R.id.app_right;
                EmbTextView embTextView = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                if (embTextView != null) {
                    i = R.id.app_ver;
                    EmbTextView embTextView2 = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                    if (embTextView2 != null) {
                        i = R.id.cardviewApp;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate , i);
                        if (cardView != null) {
                            i = R.id.dev;
                            EmbTextView embTextView3 = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                            if (embTextView3 != null) {
                                i = R.id.dev_info;
                                EmbTextView embTextView4 = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                                if (embTextView4 != null) {
                                    i = R.id.email;
                                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate , i);
                                    if (materialButton != null) {
                                        // The inflated root is cast directly, so the top element
                                        // of activity_about_us must be a NestedScrollView.
                                        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                        i = R.id.linearLayout;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate , i);
                                        if (linearLayout != null) {
                                            i = R.id.telegram;
                                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate , i);
                                            if (materialButton2 != null) {
                                                binding = new ActivityAboutUsBinding(nestedScrollView , materialButton , materialButton2);
                                                Intrinsics.checkNotNullExpressionValue(nestedScrollView, "b.root");
                                                return nestedScrollView;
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
        // Reached only after a lookup returned null. i still holds that view's ID, so the message
        // names the missing resource.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Drops the context reference taken in onAttach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.context = null;
    }

    /**
     * Needs the binding set by onCreateView, which runs first. The email button gets an
     * IndexedClickListener and the Telegram button its own listener.
     */
    @Override
    public void onViewCreated(View view , Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNull(binding);
        binding.email.setOnClickListener(new IndexedClickListener(this , 1));
        Intrinsics.checkNotNull(binding);
        binding.telegram.setOnClickListener(new TelegramLinkClickListener(this));
    }

    /**
     * Keeps the context so the fragment's listeners can reach one; onDestroy sets it back to null.
     */
    @Override
    public void onAttach(Context activity) {
        Intrinsics.checkNotNullParameter(activity, "context");
        super.onAttach(activity);
        this.context = activity;
    }
}
