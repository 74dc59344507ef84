package com.pelmedex.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {

    /** The code QrCodeActivity shows reads back as the text it was made from. */
    @Test
    public void qrCodeReadsBackAsItsText() throws Exception {
        Bitmap bitmap = QRCodeUtil.createQRCode("personal_100001", 300);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // a quiet zone around the code, as a screen behind it gives
        int m = 20, W = w + 2 * m;
        int[] framed = new int[W * (h + 2 * m)];
        java.util.Arrays.fill(framed, 0xFFFFFFFF);
        for (int y = 0; y < h; y++) System.arraycopy(pixels, y * w, framed, (y + m) * W + m, w);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(W, h + 2 * m, framed)));
        assertEquals("personal_100001", new QRCodeReader().decode(image).getText());
    }
}
