// Stand-in for Huawei HMS Scan Kit's camera scan screen. There is no camera here: the screen decodes
// (with zxing) the QR code in the image file named by the system property "pelmedex.scan.image" and
// finishes with RESULT_OK and an HmsScan under "SCAN_RESULT"; with RESULT_CANCELED when the property
// is unset, the file is missing or holds no QR code.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.FileInputStream;
import java.io.IOException;

public class ScanKitActivity extends Activity {

    public static final String IMAGE_PROPERTY = "pelmedex.scan.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty(IMAGE_PROPERTY));
        if (text != null) {
            Intent data = new Intent();
            data.putExtra("SCAN_RESULT", new HmsScan(text));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String decode(String path) {
        Bitmap bitmap = null;
        // decodeStream, not decodeFile: under Robolectric decodeFile's close needs java.io opened
        if (path != null) {
            try (FileInputStream in = new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
