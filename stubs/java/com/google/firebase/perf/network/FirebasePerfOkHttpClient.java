// Stand-in for FirebasePerfOkHttpClient of firebase-perf (com.google.firebase:firebase-perf). The
// library is served, but 22.0.5 pulls appcompat 1.7.1 and firebase-common 22, beyond what this
// build's aapt accepts, so it is not on the class path. Like the library's wrapper it runs the
// OkHttp call unchanged; no network timings are recorded.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
