/*
 * Runs a Callable on a new plain thread for each execute call, discards its result and logs any
 * exception under the tag LvgAsyncTask.
 */
package com.zalrotia.sdk.async;

import android.util.Log;

import java.util.concurrent.Callable;

public class LvgAsyncTask<T> {
    private final Callable<T> callable;

    public LvgAsyncTask(Callable<T> callable) {
        this.callable = callable;
    }

    public void execute() {
        // Calling execute twice starts two threads, and each calls the callable.
        new Thread(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                Log.e("LvgAsyncTask", e.getMessage(), e);
            }
        }).start();
    }
}
