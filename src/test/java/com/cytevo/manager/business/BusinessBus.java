package com.cytevo.manager.business;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Handler;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BusHelper;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The business layer as the app joins it, for the tests: BusinessLayer.start (once per process),
 * then actions are posted on the bus and the answering events collected.
 */
public final class BusinessBus {
    private static final long TIMEOUT_SECONDS = 20;

    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public static BusinessBus start() {
        Context context = RuntimeEnvironment.getApplication();
        BusinessLayer.start(context);
        BusinessBus bus = new BusinessBus();
        BusHelper.getInstance().register(bus);
        return bus;
    }

    /**
     * Robolectric empties the main looper after each test, while the bus lives on in the process.
     * A message of the bus's main-thread poster dropped that way leaves the poster waiting for it
     * for ever, and no later screen gets its events: a new message lets it deliver what waits and
     * go on. Each test that shows screens calls this first.
     */
    public static void resumeMainThreadDelivery() {
        try {
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            Handler handler = (Handler) poster.get(EventBus.getDefault());
            handler.sendMessage(handler.obtainMessage());
            ShadowLooper.idleMainLooper();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void stop() {
        BusHelper.getInstance().unregister(this);
    }

    /** Every event posted on the bus. */
    public void onEvent(Object event) {
        events.add(event);
    }

    public <A extends ActionBase> A post(A action) {
        BusHelper.getInstance().post(action);
        return action;
    }

    private static Object actionOf(Object event) {
        try {
            Method getAction = event.getClass().getMethod("getAction");
            return getAction.invoke(event);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The event of that class answering the action (an error event for it fails the test). */
    public <E> E await(Class<E> eventClass, ActionBase action) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS);
        while (System.currentTimeMillis() < end) {
            // WorkManager and other main-thread work run when the test idles the main looper.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            Object event = events.poll(50, TimeUnit.MILLISECONDS);
            if (event == null) continue;
            if (eventClass.isInstance(event) && (action == null || actionOf(event) == action)) {
                return eventClass.cast(event);
            }
            if (event instanceof OnErrorEvent && actionOf(event) == action && eventClass != OnErrorEvent.class) {
                throw new AssertionError("error event for " + action.getClass().getSimpleName());
            }
        }
        throw new AssertionError("no " + eventClass.getSimpleName() + " for " + (action == null ? "-" : action.getClass().getSimpleName()));
    }

    /**
     * For the actions that answer with nothing: asks again (a new action each time) until the
     * answer shows their effect.
     */
    public <E> E askUntil(java.util.function.Supplier<? extends ActionBase> query, Class<E> eventClass, java.util.function.Predicate<E> done) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS);
        E last = null;
        while (System.currentTimeMillis() < end) {
            last = ask(query.get(), eventClass);
            if (done.test(last)) return last;
            Thread.sleep(50);
        }
        throw new AssertionError("state not reached, last answer: " + last);
    }

    /** Posts the action and waits for its answer. */
    public <E> E ask(ActionBase action, Class<E> eventClass) throws InterruptedException {
        post(action);
        E event = await(eventClass, action);
        assertNotNull(event);
        return event;
    }
}
