package app.ui.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MainContainerListener implements OnInitializationCompleteListener {
    /**
     * Shared instance, handed to the ads' initialisation. The status passed to it is dropped.
     */
    public static final MainContainerListener instance = new MainContainerListener();

    public MainContainerListener(){
super();
    }
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // The status is ignored.
    }
}
