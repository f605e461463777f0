/*
 * Fragment for a donation screen that drives two billing objects. onAttach stores the context and
 * builds a BillingClient whose purchase updates go to the shared PurchaseUpdateHandler.
 * onCreateView inflates and checks the layout, and onViewCreated then creates and initializes a
 * BillingProcessor with this fragment as its handler, wires the four donation buttons, requests
 * product details and starts the BillingClient connection. The processor reports back through the
 * IBillingHandler methods here, which log events and write false under "ads" when a purchase or an
 * owned product is seen. onDestroy releases the processor and clears the context.
 */
package space.priritor.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import billing.PurchaseUpdateHandler;

import com.android.billingclient.api.BillingClient;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import databinding.ActivityDonateBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.handlers.DonateCoffeeClickListener;
import app.ui.handlers.DonateHugeClickListener;
import app.ui.handlers.DonateLunchClickListener;
import app.ui.handlers.DonateSandwichClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import space.priritor.R;
import space.priritor.utilities.UtilitsKt;
import space.priritor.view.EmbTextView;

/**
 * Donation screen. It shows four donation buttons, requests product details through
 * billingManager, and stores false under the "ads" key once a purchase is seen.
 */
public final class Donate extends Fragment implements BillingProcessor.IBillingHandler {

    /**
     * Set in onAttach and cleared in onDestroy. onPurchaseHistoryRestored and onProductPurchased
     * check that it is non-null before use, and onViewCreated passes it to the processor.
     */
    public Context context;
    /**
     * Created in onViewCreated and released in onDestroy; the handler methods below reach it
     * through this field and check that it is non-null.
     */
    public BillingProcessor billingManager;
    /**
     * Holds the root, the four buttons and the four plain views found in onCreateView;
     * onViewCreated reads the buttons.
     */
    public ActivityDonateBinding binding;
    /**
     * A single shared instance, so the BillingClient of every Donate fragment reports purchase
     * updates to the same handler rather than to this fragment.
     */
    public final PurchaseUpdateHandler purchaseUpdateListener = PurchaseUpdateHandler.INSTANCE;
    /**
     * Built in onAttach and connected at the end of onViewCreated. This is a separate client from
     * the one billingManager holds.
     */
    public BillingClient billingClient;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        // Rejects a null inflater before inflating.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each lookup below runs only if the previous one found its view, and i is updated before
        // each lookup, so on failure i holds the first missing ID.
        View inflate = inflater.inflate(R.layout.activity_donate , container , false);
        int i = R.id.btnCoffee;
        // The four buttons are looked up first; they become btnCoffee, btnHuge, btnLunch and
        // btnSandwich in the binding.
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate , i);
        if (materialButton != null) {
            i = R.id.btnHuge;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate , i);
            if (materialButton2 != null) {
                i = R.id.btnLunch;
                MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(inflate , i);
                if (materialButton3 != null) {
                    i = R.id.btnSandwich;
                    MaterialButton materialButton4 = (MaterialButton) ViewBindings.findChildViewById(inflate , i);
                    if (materialButton4 != null) {
                        i = R.id.cardviewCoffee;
                        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate , i);
                        if (materialCardView != null) {
                            i = R.id.cardviewHuge;
                            MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(inflate , i);
                            if (materialCardView2 != null) {
                                i = R.id.cardviewLunch;
                                MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(inflate , i);
                                if (materialCardView3 != null) {
                                    i = R.id.cardviewSandwich;
                                    MaterialCardView materialCardView4 = (MaterialCardView) ViewBindings.findChildViewById(inflate , i);
                                    if (materialCardView4 != null) {
                                        i = R.id.imgCofee;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate , i);
                                        if (imageView != null) {
                                            i = R.id.imgHuge;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate , i);
                                            if (imageView2 != null) {
                                                i = R.id.imgLunch;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate , i);
                                                if (imageView3 != null) {
                                                    i = R.id.imgSandwich;
                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate , i);
                                                    if (imageView4 != null) {
                                                        // The root is cast only after the twelve button,
                                                        // card and image lookups succeed; a layout whose top
                                                        // element is not a NestedScrollView throws a
                                                        // ClassCastException here.
                                                        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                                        i = R.id.txtCoffeeDescription;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                        if (textView != null) {
                                                            i = R.id.txtCoffeePrice;
                                                            EmbTextView embTextView = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                                                            if (embTextView != null) {
                                                                i = R.id.txtCoffeeTitle;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                                if (textView2 != null) {
                                                                    i = R.id.txtDonateDescription;
                                                                    EmbTextView embTextView2 = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                                                                    if (embTextView2 != null) {
                                                                        i = R.id.txtDonateTitle;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                                        if (textView3 != null) {
                                                                            i = R.id.txtHugeDescription;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                                            if (textView4 != null) {
                                                                                i = R.id.txtHugePrice;
                                                                                EmbTextView embTextView3 = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                                                                                if (embTextView3 != null) {
                                                                                    i = R.id.txtHugeTitle;
                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                                                    if (textView5 != null) {
                                                                                        i = R.id.txtLunchDescription;
                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                                                        if (textView6 != null) {
                                                                                            i = R.id.txtLunchPrice;
                                                                                            EmbTextView embTextView4 = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                                                                                            if (embTextView4 != null) {
                                                                                                i = R.id.txtLunchTitle;
                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                                                                if (textView7 != null) {
                                                                                                    i = R.id.txtSandwichDescription;
                                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                                                                    if (textView8 != null) {
                                                                                                        i = R.id.txtSandwichPrice;
                                                                                                        EmbTextView embTextView5 = (EmbTextView) ViewBindings.findChildViewById(inflate , i);
                                                                                                        if (embTextView5 != null) {
                                                                                                            i = R.id.txtSandwichTitle;
                                                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate , i);
                                                                                                            if (textView9 != null) {
                                                                                                                i = R.id.viewCoffee;
                                                                                                                // These four plain views have no narrower type and
                                                                                                                // are kept in the binding alongside the buttons.
                                                                                                                View viewCoffee = ViewBindings.findChildViewById(inflate , i);
                                                                                                                if (viewCoffee != null) {
                                                                                                                    i = R.id.viewHuge;
                                                                                                                    View viewHuge = ViewBindings.findChildViewById(inflate , i);
                                                                                                                    if (viewHuge != null) {
                                                                                                                        i = R.id.viewLunch;
                                                                                                                        View viewLunch = ViewBindings.findChildViewById(inflate , i);
                                                                                                                        if (viewLunch != null) {
                                                                                                                            i = R.id.viewSandwich;
                                                                                                                            View viewSandwich = ViewBindings.findChildViewById(inflate , i);
                                                                                                                            if (viewSandwich != null) {
                                                                                                                                // All thirty lookups have succeeded. Only nine
                                                                                                                                // objects are kept: the root, the four buttons and
                                                                                                                                // the four plain views. The cards, images and text
                                                                                                                                // views are checked for presence and then dropped.
                                                                                                                                binding = new ActivityDonateBinding(nestedScrollView , materialButton , materialButton2 , materialButton3 , materialButton4 , viewCoffee , viewHuge , viewLunch , viewSandwich);
                                                                                                                                // Cannot fail: the root is the view that inflate
                                                                                                                                // returned.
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
        // Reached only when a lookup returned null. For example, if txtHugePrice is absent, the
        // chain stops at that check with i set to R.id.txtHugePrice, and the message ends with the
        // resource name that getResourceName builds for that ID.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Releases billingManager, which closes its client connection when it is connected, and then
     * drops the context.
     */
    @Override
    public void onDestroy() {
        // super.onDestroy runs first, before the processor is released.
        super.onDestroy();
        // Read into a local so the null check and the release act on the same reference; it is
        // null when onViewCreated never ran.
        BillingProcessor processor = this.billingManager;
        if (processor != null) {
            processor.release();
        }
        // After this, the purchase callbacks that check context throw until onAttach runs again.
        this.context = null;
    }

    /**
     * Requires onAttach to have run first: billingManager is built from the stored context, and
     * billingClient must already exist for startConnection below. A new billingManager is created
     * for each view. Its licence key is not part of this build, so no purchase can be verified.
     */
    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The fragment passes itself as the handler, so onBillingInitialized, onProductPurchased,
        // onPurchaseHistoryRestored and onBillingError below receive this processor's events; the
        // context comes from onAttach.
        this.billingManager = BillingProcessor.newBillingProcessor(this.context , getString(R.string.billing_licence_key) , this);
        // initialize starts the processor's connection to the billing service; the product-details
        // request below is issued right after it, without waiting for onBillingInitialized.
        this.billingManager.initialize();
        // Each button listener receives this fragment; binding must already be set by onCreateView
        // or these checks throw.
        Intrinsics.checkNotNull(binding);
        binding.btnCoffee.setOnClickListener(new DonateCoffeeClickListener(this));
        Intrinsics.checkNotNull(binding);
        binding.btnSandwich.setOnClickListener(new DonateSandwichClickListener(this));
        Intrinsics.checkNotNull(binding);
        binding.btnLunch.setOnClickListener(new DonateLunchClickListener(this));
        Intrinsics.checkNotNull(binding);
        binding.btnHuge.setOnClickListener(new DonateHugeClickListener(this));
        // Read back into a local and checked non-null before the request.
        BillingProcessor processor = this.billingManager;
        Intrinsics.checkNotNull(processor);
        // The listener only logs the returned details, so nothing on screen, such as a price text,
        // is filled from them here.
        SkuDetailsListener skuDetailsListener = new SkuDetailsListener();
        // Only "donate_coffee" is requested here.
        processor.getPurchaseListingDetailsAsync("donate_coffee" , skuDetailsListener);
        // The separate BillingClient is connected last. BillingSetupListener ignores the outcome,
        // and purchases made on this client arrive at purchaseUpdateListener, not at
        // onProductPurchased.
        this.billingClient.startConnection(new BillingSetupListener());
    }

    /**
     * Logs every owned product, then stores false under "ads" if there is at least one.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        // Logged under the tag hero, like every other message in this fragment.
        Log.d("hero" , "onPurchaseHistoryRestored");
        // Requires onViewCreated to have set billingManager; otherwise this check throws.
        BillingProcessor processor = this.billingManager;
        Intrinsics.checkNotNull(processor);
        // Iterates over a copy of the owned products.
        Iterator it = new ArrayList(processor.listOwnedProducts()).iterator();
        while (it.hasNext()) {
            // Entries are cast to String because the raw Iterator is untyped.
            Log.d("hero" , "Owned Managed Product: " + (String) it.next());
        }
        BillingProcessor processor2 = this.billingManager;
        Intrinsics.checkNotNull(processor2);
        // Any owned product counts, whichever it is. This method only ever writes false.
        if (!new ArrayList(processor2.listOwnedProducts()).isEmpty()) {
            Context context = this.context;
            // Throws if the callback arrives after onDestroy cleared the context.
            Intrinsics.checkNotNull(context);
            // Same key and value that onProductPurchased writes, so a restore and a new purchase
            // leave the same result.
            UtilitsKt.setBoolean(context , "ads" , false);
        }
    }

    @Override
    public void onAttach(Context activity) {
        // Rejects a null context before super.onAttach runs.
        Intrinsics.checkNotNullParameter(activity, "context");
        super.onAttach(activity);
        this.context = activity;
        // The billing client needs the attached context, so it is built here
        BillingClient.Builder newBuilder = BillingClient.newBuilder(activity);
        newBuilder.setListener(purchaseUpdateListener);
        // Pending purchases are enabled, so this client can report purchases that are paid later
        // rather than at once.
        newBuilder.enablePendingPurchases();
        // A new client is built on each attach and replaces any earlier one in this field.
        this.billingClient = newBuilder.build();
    }

    /**
     * Called by billingManager after a purchase made through it; it thanks the user and writes
     * false under "ads".
     */
    @Override
    public void onProductPurchased(String productId , PurchaseInfo details) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        // details must be non-null. Its purchaseData supplies the product ID logged first, and the
        // productId argument is logged second.
        Intrinsics.checkNotNull(details);
        Log.d("hero" , "onProductPurchased\n" + details.purchaseData.productId);
        Log.d("hero" , "onProductPurchased\n" + productId);
        Context context = this.context;
        Intrinsics.checkNotNull(context);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context , "thank you for your support , there is no longer ads" , 1).show();
        Context context2 = this.context;
        Intrinsics.checkNotNull(context2);
        // Written for any purchased product ID; the ID is not checked against the four donation
        // options.
        UtilitsKt.setBoolean(context2 , "ads" , false);
    }

    @Override
    public void onBillingInitialized() {
        // Only logs; no request is made from this callback.
        Log.d("hero" , "onBillingInitialized");
    }

    @Override
    public void onBillingError(int errorCode , Throwable error) {
        // Only the throwable is logged; errorCode is left out of the message.
        Log.e("hero" , "onBillingError" , error);
    }
}
