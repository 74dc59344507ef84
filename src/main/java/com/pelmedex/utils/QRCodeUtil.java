/*
 * Renders text as a QR code bitmap. ZXing encodes it into a size-by-size matrix with no quiet-zone
 * margin. Each set module becomes an opaque black pixel, and every other pixel is transparent.
 */
package com.pelmedex.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * @title 通过文本字符串生成二维码
 */
public class QRCodeUtil {

    private final static int BLACK = 0xff000000;
    /**
     * The alpha byte is zero, so these pixels are fully transparent even though their color bits
     * are white.
     */
    private final static int TRANSPARENT = 0xFFFFFF;

    public static Bitmap createQRCode(String content,int size) throws WriterException {
        // Null content returns null, and so does any encoding failure caught below.
        if(content == null){
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix bitMatrix ;
        try
        {
            bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE,size,size, hints);
        } catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();

        // Holds one int per pixel in row-major order, so index y*width+x matches the stride passed
        // to setPixels.
        int[] pixels = new int[width * height];
        for(int y = 0; y < height; y++)
        {
            int offset = y * width;
            for(int x = 0; x < width; x++)
            {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        BLACK : TRANSPARENT;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

    }
}
