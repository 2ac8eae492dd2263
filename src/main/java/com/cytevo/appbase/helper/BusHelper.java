package com.cytevo.appbase.helper;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's event bus, over the default greenrobot EventBus: subscribers use the onEvent,
 * onEventMainThread and onEventAsync method names. It also counts the managers whose
 * initialization has started and not yet finished.
 */
public class BusHelper {

    private static BusHelper instance;

    private final EventBus eventBus;
    private final AtomicInteger initializationsRunning = new AtomicInteger();

    protected BusHelper(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static synchronized BusHelper getInstance() {
        if (instance == null) instance = new BusHelper(EventBus.getDefault());

        return instance;
    }

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return eventBus.isRegistered(subscriber);
    }

    public void post(Object event) {
        eventBus.post(event);
    }

    /**
     * Posts the event and keeps it as the last one of its class for getSticky.
     */
    public void postSticky(Object event) {
        eventBus.postSticky(event);
    }

    public <T> T getSticky(Class<T> eventClass) {
        return eventBus.getStickyEvent(eventClass);
    }

    public <T> T removeSticky(Class<T> eventClass) {
        return eventBus.removeStickyEvent(eventClass);
    }

    public void onInitializationStarted() {
        initializationsRunning.incrementAndGet();
    }

    public void OnInitialized() {
        initializationsRunning.decrementAndGet();
    }
}
