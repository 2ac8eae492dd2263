/*
 * A single callback fired once the listener's task has completed.
 */
package com.cytevo.manager.listener;

public interface TaskCompletedListener {
    void onCompleted();
}
