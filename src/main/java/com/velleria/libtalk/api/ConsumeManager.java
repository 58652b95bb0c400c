/*
 * Keeps an Android Context and defines ConsumeListener. Its onSuccess receives a ConsumeInfo and
 * its onFailed receives a message string, for callers of consume.
 */
package com.velleria.libtalk.api;

import android.content.Context;

import com.velleria.libtalk.network.bean.ConsumeInfo;

public class ConsumeManager {

    Context context;

    public ConsumeManager(Context context) {
        this.context = context;
    }

    public void consume(ConsumeListener consumeListener) {
    }

    public interface ConsumeListener {

        void onSuccess(ConsumeInfo consumeInfo);

        void onFailed(String msg);
    }
}
