/*
 * Stand-in for com.uuzuche.lib_zxing.activity.CaptureActivity, the QR scanner screen. This machine
 * has no camera, so the screen decodes a picture instead of camera frames, with zxing core.
 * Intent contract:
 * - in: the picture as the intent's data Uri (file:// or content://). Without one, the screen asks
 *   for a picture with ACTION_GET_CONTENT (type image/*) and decodes the Uri that comes back.
 * - out: RESULT_OK with extras "result_type" (int: 1 = decoded, 2 = no QR code could be read) and
 *   "result_string" (the decoded text, "" when none); RESULT_CANCELED with no data when no picture
 *   was given.
 * Decoding needs real pixels: under Robolectric use @GraphicsMode(NATIVE).
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    private static final int REQUEST_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri image = getIntent().getData();
        if (image != null) {
            finishWith(decode(image));
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            finishWith(decode(data.getData()));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishWith(String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, text != null ? RESULT_SUCCESS : RESULT_FAILED);
        bundle.putString(RESULT_STRING, text != null ? text : "");
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The text of the QR code in the picture, or null when there is none or it cannot be read. */
    private String decode(Uri uri) {
        try {
            byte[] data = read(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize(Math.max(options.outWidth, options.outHeight));
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            return new QRCodeReader().decode(binary, hints).getText();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }

    /** Halves the picture until its longer side is at most twice the screen's longer side. */
    private static int sampleSize(int longerSide) {
        int sample = 1;
        if (ZXingLibrary.displayMetrics != null) {
            int limit = 2 * Math.max(ZXingLibrary.displayMetrics.widthPixels, ZXingLibrary.displayMetrics.heightPixels);
            while (longerSide / sample > limit) {
                sample *= 2;
            }
        }
        return sample;
    }

    private byte[] read(Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
