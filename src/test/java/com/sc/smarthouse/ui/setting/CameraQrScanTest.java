/*
 * Drives the camera-add screen's QR path end to end under Robolectric. Clicking tv_zxing must
 * start CaptureActivity, which has no camera here and so asks for a picture through
 * ACTION_GET_CONTENT. qrPicture renders the text as a PNG QR code in the capture activity's cache
 * directory and returns its file Uri, which goes back as the picked content. The capture's result
 * is then passed to the add screen by hand, and its three fields must hold the \r-separated parts
 * of the code in order.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** J37: tv_zxing opens the scanner; the camera's QR code (name, serial, code split on \r) fills the add screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraQrScanTest extends AppTestBase {

    /** A picture of the QR code holding the text, as a phone's gallery would hand it over. */
    private static Uri qrPicture(Activity activity, String text) throws Exception {
        // ZXing returns a 300x300 grid in which true marks a dark module; each cell is copied to
        // one pixel, so the decoder reads plain black on white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The file name is fixed, so a second call in the same activity overwrites the earlier
        // picture.
        File file = new File(activity.getCacheDir(), "camera-qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void scannedCodeFillsTheFields() throws Exception {
        Activity add = Robolectric.buildActivity(CameraSerialNumSearchActivity.class).setup().get();
        add.findViewById(R.id.tv_zxing).performClick();
        // The click's activity start may be posted, so the main looper is drained before the next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // With no camera here, the scanner asks for a picture of the code.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The three \r-separated parts map, in order, to the name, serial and code fields checked
        // at the end.
        Uri picture = qrPicture(capture, "Living room\rCAM100003\rMNOPQR");
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(capture.isFinishing());

        // Robolectric does not carry results between activities, so the capture's result code and
        // intent are handed to the add screen against the same scan intent it started; that is how
        // the result reaches the right request.
        shadowOf(add).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("Living room", ((EditText) add.findViewById(R.id.et_deviceName)).getText().toString());
        assertEquals("CAM100003", ((EditText) add.findViewById(R.id.et_deviceCode)).getText().toString());
        assertEquals("MNOPQR", ((EditText) add.findViewById(R.id.et_validCode)).getText().toString());
    }
}
