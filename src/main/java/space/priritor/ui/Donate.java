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
import androidx.lifecycle.q;

import billing.PurchaseUpdateHandler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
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
import java.util.Objects;

import o2.b_2;
import o2.i_2;
import o2.j_2;
import o2.m_2;

import space.priritor.R;
import space.priritor.utilities.UtilitsKt;
import space.priritor.view.EmbTextView;

/**
 * Donation screen. It shows four donation buttons, requests product details through
 * billingManager, and stores false under the "ads" key once a purchase is seen. The h_2 callbacks
 * c, f, g and h are implemented below.
 */
public final class Donate extends Fragment implements m_2.h_2 {

    public Context context;
    public m_2 billingManager;
    public ActivityDonateBinding binding;
    /**
     * One shared instance, handed to the BillingClient built in onAttach.
     */
    public final PurchaseUpdateHandler purchaseUpdateListener = PurchaseUpdateHandler.INSTANCE;
    /**
     * Built in onAttach and connected at the end of onViewCreated. This is a separate client from
     * the one billingManager holds in c.
     */
    public BillingClient billingClient;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each required view is looked up in turn and i records the last ID tried, so the error
        // below names the first missing one. Only the root, the four buttons and the four view*
        // views go into the binding.
        View inflate = inflater.inflate(R.layout.activity_donate , container , false);
        int i = R.id.btnCoffee;
        MaterialButton materialButton = (MaterialButton) q.a(inflate , i);
        if (materialButton != null) {
            i = R.id.btnHuge;
            MaterialButton materialButton2 = (MaterialButton) q.a(inflate , i);
            if (materialButton2 != null) {
                i = R.id.btnLunch;
                MaterialButton materialButton3 = (MaterialButton) q.a(inflate , i);
                if (materialButton3 != null) {
                    i = R.id.btnSandwich;
                    MaterialButton materialButton4 = (MaterialButton) q.a(inflate , i);
                    if (materialButton4 != null) {
                        i = R.id.cardviewCoffee;
                        MaterialCardView materialCardView = (MaterialCardView) q.a(inflate , i);
                        if (materialCardView != null) {
                            i = R.id.cardviewHuge;
                            MaterialCardView materialCardView2 = (MaterialCardView) q.a(inflate , i);
                            if (materialCardView2 != null) {
                                i = R.id.cardviewLunch;
                                MaterialCardView materialCardView3 = (MaterialCardView) q.a(inflate , i);
                                if (materialCardView3 != null) {
                                    i = R.id.cardviewSandwich;
                                    MaterialCardView materialCardView4 = (MaterialCardView) q.a(inflate , i);
                                    if (materialCardView4 != null) {
                                        i = R.id.imgCofee;
                                        ImageView imageView = (ImageView) q.a(inflate , i);
                                        if (imageView != null) {
                                            i = R.id.imgHuge;
                                            ImageView imageView2 = (ImageView) q.a(inflate , i);
                                            if (imageView2 != null) {
                                                i = R.id.imgLunch;
                                                ImageView imageView3 = (ImageView) q.a(inflate , i);
                                                if (imageView3 != null) {
                                                    i = R.id.imgSandwich;
                                                    ImageView imageView4 = (ImageView) q.a(inflate , i);
                                                    if (imageView4 != null) {
                                                        // The inflated root is cast directly, so the top
                                                        // element of activity_donate must be a
                                                        // NestedScrollView.
                                                        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                                        i = R.id.txtCoffeeDescription;
                                                        TextView textView = (TextView) q.a(inflate , i);
                                                        if (textView != null) {
                                                            i = R.id.txtCoffeePrice;
                                                            EmbTextView embTextView = (EmbTextView) q.a(inflate , i);
                                                            if (embTextView != null) {
                                                                i = R.id.txtCoffeeTitle;
                                                                TextView textView2 = (TextView) q.a(inflate , i);
                                                                if (textView2 != null) {
                                                                    i = R.id.txtDonateDescription;
                                                                    EmbTextView embTextView2 = (EmbTextView) q.a(inflate , i);
                                                                    if (embTextView2 != null) {
                                                                        i = R.id.txtDonateTitle;
                                                                        TextView textView3 = (TextView) q.a(inflate , i);
                                                                        if (textView3 != null) {
                                                                            i = R.id.txtHugeDescription;
                                                                            TextView textView4 = (TextView) q.a(inflate , i);
                                                                            if (textView4 != null) {
                                                                                i = R.id.txtHugePrice;
                                                                                EmbTextView embTextView3 = (EmbTextView) q.a(inflate , i);
                                                                                if (embTextView3 != null) {
                                                                                    i = R.id.txtHugeTitle;
                                                                                    TextView textView5 = (TextView) q.a(inflate , i);
                                                                                    if (textView5 != null) {
                                                                                        i = R.id.txtLunchDescription;
                                                                                        TextView textView6 = (TextView) q.a(inflate , i);
                                                                                        if (textView6 != null) {
                                                                                            i = R.id.txtLunchPrice;
                                                                                            EmbTextView embTextView4 = (EmbTextView) q.a(inflate , i);
                                                                                            if (embTextView4 != null) {
                                                                                                i = R.id.txtLunchTitle;
                                                                                                TextView textView7 = (TextView) q.a(inflate , i);
                                                                                                if (textView7 != null) {
                                                                                                    i = R.id.txtSandwichDescription;
                                                                                                    TextView textView8 = (TextView) q.a(inflate , i);
                                                                                                    if (textView8 != null) {
                                                                                                        i = R.id.txtSandwichPrice;
                                                                                                        EmbTextView embTextView5 = (EmbTextView) q.a(inflate , i);
                                                                                                        if (embTextView5 != null) {
                                                                                                            i = R.id.txtSandwichTitle;
                                                                                                            TextView textView9 = (TextView) q.a(inflate , i);
                                                                                                            if (textView9 != null) {
                                                                                                                i = R.id.viewCoffee;
                                                                                                                View viewCoffee = q.a(inflate , i);
                                                                                                                if (viewCoffee != null) {
                                                                                                                    i = R.id.viewHuge;
                                                                                                                    View viewHuge = q.a(inflate , i);
                                                                                                                    if (viewHuge != null) {
                                                                                                                        i = R.id.viewLunch;
                                                                                                                        View viewLunch = q.a(inflate , i);
                                                                                                                        if (viewLunch != null) {
                                                                                                                            i = R.id.viewSandwich;
                                                                                                                            View viewSandwich = q.a(inflate , i);
                                                                                                                            if (viewSandwich != null) {
                                                                                                                                binding = new ActivityDonateBinding(nestedScrollView , materialButton , materialButton2 , materialButton3 , materialButton4 , viewCoffee , viewHuge , viewLunch , viewSandwich);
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
        // Reached only after a lookup returned null. i still holds that view's ID.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Closes billingManager's client connection, but only when k() returns true, and then drops
     * the context. The log text states that the client can be used only once.
     */
    @Override
    public void O() {
        m_2 processor = this.billingManager;
        if (processor != null) {
            Intrinsics.checkNotNull(processor);
            if (processor.k()) {
                Log.d("iabv3" , "BillingClient can only be used once -- closing connection");
                processor.c.b();
            }
        }
        U = true;
        this.context = null;
    }

    /**
     * Requires onAttach to have run first: m_2 is built from the stored context, and billingClient
     * must already exist for startConnection below. A new billingManager is created for each view.
     */
    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.billingManager = new m_2(this.context , this);
        this.billingManager.j();
        Intrinsics.checkNotNull(binding);
        binding.btnCoffee.setOnClickListener(new DonateCoffeeClickListener(this));
        Intrinsics.checkNotNull(binding);
        binding.btnSandwich.setOnClickListener(new DonateSandwichClickListener(this));
        Intrinsics.checkNotNull(binding);
        binding.btnLunch.setOnClickListener(new DonateLunchClickListener(this));
        Intrinsics.checkNotNull(binding);
        binding.btnHuge.setOnClickListener(new DonateHugeClickListener(this));
        m_2 processor = this.billingManager;
        Intrinsics.checkNotNull(processor);
        SkuDetailsListener skuDetailsListener = new SkuDetailsListener();
        // Only "donate_coffee" is requested here. responseCaller wraps skuDetailsListener.
        ArrayList arrayList = new ArrayList();
        arrayList.add("donate_coffee");
        i_2 responseCaller = new i_2(processor , skuDetailsListener);
        BillingClient client = processor.c;
        // Query the product details; when the query cannot start, the error goes to the response caller
        skuQuery:
        {
            String error;
            // The query starts only when processor's client exists and c() returns true. Otherwise
            // the fixed "Service may not be connected" message is passed to p.
            if (client != null && client.c()) {
                // An empty product list is refused before any parameters are built.
                if (arrayList.isEmpty()) {
                    error = "Empty products list";
                } else {
                    try {
                        SkuDetailsParams.Builder paramsBuilder = new SkuDetailsParams.Builder(null);
                        // Copies the list, so later changes to arrayList do not alter the request.
                        // "inapp" asks for one-time products rather than subscriptions.
                        paramsBuilder.b = new ArrayList<>(arrayList);
                        paramsBuilder.a = "inapp";
                        SkuDetailsParams params = paramsBuilder.a();
                        ArrayList details = new ArrayList();
                        // details starts empty and is filled by j_2 when the asynchronous query
                        // answers, so nothing after this line can rely on it.
                        processor.c.querySkuDetailsAsync(params , new j_2(processor , details , responseCaller , arrayList));
                        // Leaving the block here skips the error hand-off at its end; that
                        // hand-off runs only on the failure branches.
                        break skuQuery;
                    } catch (Exception e) {
                        Log.e("iabv3" , "Failed to call getSkuDetails" , e);
                        processor.o(112 , e);
                        error = e.getLocalizedMessage();
                    }
                }
            } else {
                error = "Failed to call getSkuDetails. Service may not be connected";
            }
            // Reached only on a failure branch, each of which assigns error first.
            processor.p(error , responseCaller);
        }
        // Connects the client built in onAttach. BillingSetupListener takes no action on either
        // setup outcome.
        this.billingClient.startConnection(new BillingSetupListener());
    }

    /**
     * Logs every key in processor.e.b, then stores false under "ads" if there is at least one key.
     */
    @Override
    public void c() {
        Log.d("hero" , "onPurchaseHistoryRestored");
        m_2 processor = this.billingManager;
        Intrinsics.checkNotNull(processor);
        b_2 cache = processor.e;
        Objects.requireNonNull(cache);
        // Iterates over a copy of the key set, not the live one.
        Iterator it = new ArrayList(cache.b.keySet()).iterator();
        while (it.hasNext()) {
            Log.d("hero" , "Owned Managed Product: " + (String) it.next());
        }
        m_2 processor2 = this.billingManager;
        Intrinsics.checkNotNull(processor2);
        b_2 cache2 = processor2.e;
        Objects.requireNonNull(cache2);
        // Any owned key counts, whichever product it is. This method only ever writes false.
        if (!new ArrayList(cache2.b.keySet()).isEmpty()) {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            UtilitsKt.setBoolean(context , "ads" , false);
        }
    }

    /**
     * Runs before onViewCreated, which needs both the context stored here and billingClient.
     */
    @Override
    public void onAttach(Context activity) {
        Intrinsics.checkNotNullParameter(activity, "context");
        super.onAttach(activity);
        this.context = activity;
        // The billing client needs the attached context, so it is built here
        BillingClient.Builder newBuilder = new BillingClient.Builder(activity);
        // Purchase updates from this client go to the shared PurchaseUpdateHandler.
        newBuilder.c = purchaseUpdateListener;
        newBuilder.a = true;
        this.billingClient = newBuilder.a();
    }

    /**
     * Any purchased productId, not only one of the four donation products, shows a long toast
     * (duration 1 is Toast.LENGTH_LONG) and stores false under "ads".
     */
    @Override
    public void f(String productId , PurchaseInfo details) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNull(details);
        Log.d("hero" , "onProductPurchased\n" + details.u.t);
        Log.d("hero" , "onProductPurchased\n" + productId);
        Context context = this.context;
        Intrinsics.checkNotNull(context);
        Toast.makeText(context , "thank you for your support , there is no longer ads" , 1).show();
        Context context2 = this.context;
        Intrinsics.checkNotNull(context2);
        UtilitsKt.setBoolean(context2 , "ads" , false);
    }

    /**
     * Only logs; this screen does nothing further when billing is initialized.
     */
    @Override
    public void g() {
        Log.d("hero" , "onBillingInitialized");
    }

    /**
     * Only logs the throwable; the user is shown nothing.
     */
    @Override
    public void h(Throwable error) {
        Log.e("hero" , "onBillingError" , error);
    }
}
