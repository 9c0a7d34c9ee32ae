/*
 * Renders a string as a QR code bitmap of the requested size using ZXing, with UTF-8 text and the
 * highest error-correction level. The module matrix becomes opaque black and white pixels drawn
 * into an RGB_565 bitmap. That bitmap is then compressed to JPEG at quality 50 and decoded back
 * into a new bitmap. Null or empty input, or any exception, yields null.
 */
package com.sollevo.inshow.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ZxingUtil {

    public static Bitmap createQRCode(String url, int width, int height) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix m = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);

            int h = height;
            int w = width;
            // The pixel array is row-major, so pixel x, y sits at y * w + x; for example, x 3, y 2
            // in a 100-wide image is index 203.
            int array[] = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (m.get(x, y)) {
                        array[y * w + x] = 0xff000000;
                    } else {
                        array[y * w + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 has no alpha channel, which the fully opaque black and white values do not
            // need.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            bitmap.setPixels(array, 0, w, 0, 0, w, h);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The caller receives the decoded JPEG copy, not the bitmap drawn here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            byte[] bytes = bos.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
