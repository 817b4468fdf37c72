/*
 * Decides whether the device has working internet. It first checks that the active network is
 * connected, then runs the shell ping command and waits up to NET_TIMEOUT ms for it to exit. A
 * Worker thread blocks on the ping process and wakes the waiting thread through the process's
 * monitor. It also builds a Wi-Fi broadcast address from the device's IPv4 address.
 */
package com.sc.smarthouse.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.concurrent.TimeoutException;

/**
 * 判断是否有外网连接（普通方法不能判断外网的网络是否连接，比如连接上局域网）
 */
public class NetHelper {
    /**
     * Upper bound, in milliseconds, on how long ping() waits for the ping process.
     */
    private static final int NET_TIMEOUT = 5000;
    private static String TAG = "NetHelper";

    /**
     * 检测网络是否可用,外网
     */
    public static boolean checkNetWorkStatus(Context context) {
        // Returns true only when a network is connected and the ping exits with code 0.
        boolean netStatus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            netStatus = true;
            Log.e(TAG, "The net was connected");
        } else {
            Log.e(TAG, "The net was bad!");
        }
        if (netStatus) {
            return ping();
        }
        return netStatus;
    }

    // 获取广播IP地址
    public static String getLocalBoardcastIP(Context ct) throws Exception {
        WifiManager wm = (WifiManager) ct.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wm.getConnectionInfo();
        // WifiInfo packs the IPv4 address with its first octet in the lowest byte.
        int ipAdress = wifiinfo.getIpAddress();
        // An address of 0 means there is no Wi-Fi address, so null is returned.
        if (ipAdress == 0) {
            return null;
        }
        String localip = ((ipAdress & 0xff) + "." + ((ipAdress >> 8) & 0xff) + "." + ((ipAdress >> 16) & 0xff) + "." + 255);
        return localip;
    }

    private final static boolean ping() {
        // The host comes from a system property and falls back to the default when it is not set.
        String ip = System.getProperty("smarthouse.ping.host", "www.baidu.com");
        Process process = null;
        Worker worker = null;
        try {
            // Sends two echo requests with a 10-second deadline. An exit code of 0 means at least
            // one reply came back.
            process = Runtime.getRuntime().exec("ping -c 2 -w 10 " + ip);
            worker = new Worker(process);
            // The worker starts while this thread holds the process monitor. Its notify cannot run
            // until wait() releases the lock, so the wake-up cannot be missed. Other wake-ups (the
            // process's own exit notice, spurious ones) come before the exit code is set, so the
            // wait goes on until it is set or the time is up.
            synchronized (process) {
                worker.start();
                long end = System.currentTimeMillis() + NET_TIMEOUT;
                while (worker.exit == null && System.currentTimeMillis() < end)
                    process.wait(Math.max(1, end - System.currentTimeMillis()));
                // Any failure or timeout, including the TimeoutException thrown here, ends in the
                // catch and returns false.
                if (worker.exit != null && worker.exit.intValue() == 0)
                    return true;
                else
                    throw new TimeoutException();
            }
        } catch (Exception e) {
            if (worker != null) {
                // Interrupting the worker ends its waitFor, so the thread does not outlive the
                // check.
                worker.interrupt();
            }
            return false;
        } finally {
            if (process != null) {
                // Runs on every path, so the ping process does not keep running after the check
                // returns.
                process.destroy();
            }
        }
    }

    /**
     * Blocks on the process so the caller's wait can have a time limit.
     */
    private static class Worker extends Thread {
        private final Process process;
        /**
         * Stays null until waitFor returns, so null means the process has not exited.
         */
        private Integer exit;

        private Worker(Process process) {
            this.process = process;
        }

        public void run() {
            try {
                exit = Integer.valueOf(process.waitFor());
                // notify must be called while holding the same monitor the caller waits on.
                synchronized (process) {
                    process.notify();
                }
            } catch (InterruptedException ignore) {
            }
        }
    }

}
