/*
 * Builds a QR code bitmap from string key-value pairs and writes bitmaps to PNG files.
 * createQrCode serializes the map to JSON text, asks ZXing's QRCodeWriter for a square module
 * matrix sized from the screen, and copies that matrix pixel by pixel into an ARGB bitmap.
 * saveBitmap is a separate second step that stores any bitmap, such as that result. Both methods
 * log failures through NbLog instead of throwing, so a caller learns of a failure only from a null
 * bitmap or a missing file.
 */
package com.nb.mobile.nbpay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nb.mobile.nbpay.log.NbLog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成与保存。二维码内容是所给键值的 JSON 文本，scancode.CaptureActivity 按此解析。
 */
public class QrCodeUtils {

    /**
     * The code of the values as a JSON object, two thirds of the screen width wide; null when it
     * cannot be encoded.
     */
    public static Bitmap createQrCode(Map<String, String> values, Context context) {
        String text = new JSONObject(values).toString();
        // Two thirds of the display width, e.g. 1080 px gives 720 px; the 400 px fallback covers a
        // reported width of zero or less.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        if (size <= 0) {
            size = 400;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module around the code, and UTF-8 so that non-ASCII values encode as
        // written.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The sizes are read back from the matrix rather than taken from size, and the pixel
            // array is filled row by row (index y * width + x), as setPixels with a stride of
            // width expects.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            NbLog.logThrowable(e);
            return null;
        }
    }

    /**
     * Writes the bitmap to the file as PNG. Nothing is written for a null bitmap.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Declared outside the try so the finally block can close the stream even when compress or
        // flush throws; quality 100 has no effect on lossless PNG.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            NbLog.logThrowable(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    NbLog.logThrowable(e);
                }
            }
        }
    }
}
