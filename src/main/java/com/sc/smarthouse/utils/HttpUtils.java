/*
 * Holds one shared synchronous and one shared asynchronous HTTP client, each with a 5000 ms
 * timeout. Every caller gets the same instances, so any setting one caller changes affects all
 * others.
 */
package com.sc.smarthouse.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

public class HttpUtils {

    private static SyncHttpClient syncHttpClient = new SyncHttpClient();
    private static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    static {
        // Set once when the class loads, before either getter can return a client.
        syncHttpClient.setTimeout(5000);
        asyncHttpClient.setTimeout(5000);
    }

    public static AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    public static SyncHttpClient getSyncHttpClient() {
        return syncHttpClient;
    }

}
