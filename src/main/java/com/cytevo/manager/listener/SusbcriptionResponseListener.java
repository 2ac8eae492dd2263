/*
 * Four outcomes of a subscription purchase: cancelled, error, pending, confirmed.
 */
package com.cytevo.manager.listener;

public interface SusbcriptionResponseListener {
    void onUserCanceled();

    void onError();

    void onPaymentPending();

    void onPaymentConfirm();
}
