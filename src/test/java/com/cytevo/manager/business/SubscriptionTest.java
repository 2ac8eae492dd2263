/*
 * Checks what a premium purchase does under Robolectric, where no store billing is available. A
 * listener set on the SubscriptionManager singleton records each callback by name. The test then
 * starts the purchase and the purchase check, and runs the main looper so queued callbacks arrive
 * before the asserts.
 */
package com.cytevo.manager.business;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cytevo.manager.business.manager.SubscriptionManager;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.listener.SusbcriptionResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Buying premium without the store's billing service: the purchase answers with an error and the
 * plan stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private BusinessBus bus;

    @Before
    public void setUp() {
        bus = BusinessBus.start();
    }

    @After
    public void tearDown() {
        // The manager is a singleton, so the listener is removed to keep later tests from writing
        // into this test's list.
        SubscriptionManager.getInstance().setSusbcriptionResponseListener(null);
        bus.stop();
    }

    @Test
    public void withoutTheStoreAPurchaseFailsAndThePlanStaysFree() {
        List<String> answers = new ArrayList<>();
        SubscriptionManager.getInstance().setSusbcriptionResponseListener(new SusbcriptionResponseListener() {
            @Override
            public void onUserCanceled() {
                answers.add("canceled");
            }

            @Override
            public void onError() {
                answers.add("error");
            }

            @Override
            public void onPaymentPending() {
                answers.add("pending");
            }

            @Override
            public void onPaymentConfirm() {
                answers.add("confirm");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SubscriptionManager.getInstance().performSubscription(SubscriptionManager.SKU_YEARLY, activity);
        SubscriptionManager.getInstance().checkSubscriptionPurchase();
        // Runs whatever is queued on the main looper, so answers delivered there are counted
        // before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // Both calls together must give exactly one answer, an error, with no cancel, pending or
        // confirm.
        assertEquals(1, answers.size());
        assertEquals("error", answers.get(0));
        assertEquals("free", ManagerPreferencesHelper.getInstance().getSubscriptionType());
    }
}
