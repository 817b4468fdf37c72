/*
 * Holds one shared loopj SyncHttpClient and one AsyncHttpClient, created when the class loads.
 * Every caller of the getters gets the same instances and so the same settings.
 */
package com.sc.smarthouse.core.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

public class HttpUtils
{
    //-----------------------------------------------------------------------
    private static SyncHttpClient syncHttpClient = new SyncHttpClient();

    private static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    //-----------------------------------------------------------------------

    static {
        // 5 * 1000 ms gives both clients a five-second timeout.
        syncHttpClient.setTimeout(5 * 1000);
        asyncHttpClient.setTimeout(5 * 1000);
    }

    public static SyncHttpClient getSyncHttpClient()
    {
        return syncHttpClient;
    }

    public static AsyncHttpClient getAsyncHttpClient()
    {
        return asyncHttpClient;
    }
}
