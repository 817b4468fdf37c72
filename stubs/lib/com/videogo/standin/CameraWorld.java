/*
 * Stand-in state shared by the camera SDK stand-in (com.videogo.openapi) and the camera-cloud HTTP
 * stand-in in stubs/hosts: the cameras that exist and the access tokens the cloud has issued.
 *
 * API (all static, thread-safe, in-memory; one world per class loader, so the cloud stand-in must
 * run in the same JVM and class loader as the app, e.g. started from the Robolectric test):
 * - find(serial): the Camera with that serial, or null. A Camera has public fields serial,
 *   validateCode (fixed) and name, online, encrypted, version, added, cameraNo; read them freely,
 *   change them only through the methods below.
 * - addToAccount(serial), removeFromAccount(serial), rename(serial, name),
 *   setEncrypt(serial, on), setOnline(serial, on): change one camera; each returns false when the
 *   serial is unknown. Checking the validate code or whether a camera is already added is the
 *   caller's job (compare with find(serial).validateCode / .added).
 * - issueToken(expireTimeMillis): a new access token valid until that epoch-ms time;
 *   isTokenValid(token): issued and not expired.
 * - showCloudPage(serial) / shownCloudPage(): the serial whose cloud-storage page the SDK showed
 *   last (null when none).
 * - reset(): back to the seed below, no tokens, no cloud page shown. Seed (validate codes are 6 upper-case letters):
 *   CAM100001 / ABCDEF "Front door"  online,  added, not encrypted
 *   CAM100002 / GHIJKL "Garage"      offline, added, not encrypted
 *   CAM100003 / MNOPQR "Living room" online,  not added, encrypted
 */
package com.videogo.standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class CameraWorld {

    public static final class Camera {
        public final String serial;
        public final String validateCode;
        public volatile String name;
        public volatile boolean online;
        public volatile boolean encrypted;
        public volatile String version = "V5.1.0 build 170101";
        public volatile boolean added;
        public volatile int cameraNo = 1;

        Camera(String serial, String validateCode, String name, boolean online, boolean added,
               boolean encrypted) {
            this.serial = serial;
            this.validateCode = validateCode;
            this.name = name;
            this.online = online;
            this.added = added;
            this.encrypted = encrypted;
        }
    }

    private static final Map<String, Camera> cameras = new LinkedHashMap<>();
    private static final Map<String, Long> tokens = new HashMap<>();
    private static String cloudPage;

    static {
        reset();
    }

    private CameraWorld() {
    }

    public static synchronized void reset() {
        cameras.clear();
        tokens.clear();
        cloudPage = null;
        put(new Camera("CAM100001", "ABCDEF", "Front door", true, true, false));
        put(new Camera("CAM100002", "GHIJKL", "Garage", false, true, false));
        put(new Camera("CAM100003", "MNOPQR", "Living room", true, false, true));
    }

    private static void put(Camera camera) {
        cameras.put(camera.serial, camera);
    }

    public static synchronized Camera find(String serial) {
        return serial == null ? null : cameras.get(serial);
    }

    public static synchronized boolean addToAccount(String serial) {
        Camera camera = find(serial);
        if (camera != null) {
            camera.added = true;
        }
        return camera != null;
    }

    public static synchronized boolean removeFromAccount(String serial) {
        Camera camera = find(serial);
        if (camera != null) {
            camera.added = false;
        }
        return camera != null;
    }

    public static synchronized boolean rename(String serial, String name) {
        Camera camera = find(serial);
        if (camera != null) {
            camera.name = name;
        }
        return camera != null;
    }

    public static synchronized boolean setEncrypt(String serial, boolean on) {
        Camera camera = find(serial);
        if (camera != null) {
            camera.encrypted = on;
        }
        return camera != null;
    }

    public static synchronized boolean setOnline(String serial, boolean on) {
        Camera camera = find(serial);
        if (camera != null) {
            camera.online = on;
        }
        return camera != null;
    }

    public static synchronized void showCloudPage(String serial) {
        cloudPage = serial;
    }

    public static synchronized String shownCloudPage() {
        return cloudPage;
    }

    public static synchronized String issueToken(long expireTimeMillis) {
        String token = "at." + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, expireTimeMillis);
        return token;
    }

    public static synchronized boolean isTokenValid(String token) {
        Long expire = token == null ? null : tokens.get(token);
        return expire != null && System.currentTimeMillis() < expire;
    }
}
