package app.ui.handlers;

import events.Event;
import events.EventListener;

public final class MainContainerListener implements EventListener {
    /**
     * Shared instance. Events passed to it are dropped.
     */
    public static final MainContainerListener instance = new MainContainerListener();

    public MainContainerListener(){
super();
    }
    @Override
    public final void onEvent(Event event) {
        // The event is ignored.
    }
}
