/*
 * Drives scanning as a Handler loop on the main thread. onResume posts scanTask; each run takes
 * one camera frame, shows it and tries to decode it, and it reposts itself after FRAME_INTERVAL_MS
 * when nothing is found. onPause stops the loop, and the first decoded text ends it, so only one
 * result is handled.
 */
package com.nb.mobile.nbpay.scancode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.fortune.mywallet.transfer.TransferActivity;
import com.nb.stub.camera.CameraFrameSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描二维码。相机每隔一段时间给出一帧，用 zxing 解码；解出后把文本放在 "result" 里返回给调用者。
 * 从转账页（ACTIVITY_NAME_KEY = "TransferHistoryActivity"）打开时，转账二维码（util.QrCodeUtils 生成的
 * JSON，type 为 "transfer"）还会打开向该用户转账的页面。
 */
public class CaptureActivity extends Activity {

    public static final String ACTIVITY_NAME_KEY = "ACTIVITY_NAME_KEY";
    public static final String RESULT_KEY = "result";

    private static final long FRAME_INTERVAL_MS = 500;

    private final Handler handler = new Handler();
    private ImageView preview;
    /**
     * True only between onResume and either onPause or the first decoded frame; checked at the
     * start of every scanFrame.
     */
    private boolean scanning;

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            scanFrame();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        preview = (ImageView) findViewById(R.id.capture_preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanning = true;
        handler.post(scanTask);
    }

    @Override
    protected void onPause() {
        scanning = false;
        // Drops the queued run, so no frame is taken while paused.
        handler.removeCallbacks(scanTask);
        super.onPause();
    }

    private void scanFrame() {
        if (!scanning) {
            return;
        }
        Bitmap frame = CameraFrameSource.nextFrame();
        preview.setImageBitmap(frame);
        String text = decode(frame);
        if (text != null) {
            scanning = false;
            handleDecode(text);
        } else {
            handler.postDelayed(scanTask, FRAME_INTERVAL_MS);
        }
    }

    /**
     * The text of the QR code in the frame, or null when there is none.
     */
    static String decode(Bitmap frame) {
        // A null frame counts as no code, so the loop just tries again after the interval.
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, row by row with a stride equal to the width; a 640x480 frame
        // needs 307200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(bitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handleDecode(String text) {
        // Only a caller that names itself TransferHistoryActivity in ACTIVITY_NAME_KEY gets the
        // transfer screen; every caller still gets the raw text.
        if ("TransferHistoryActivity".equals(getIntent().getStringExtra(ACTIVITY_NAME_KEY))) {
            Bundle task = transferTask(text);
            if (task != null) {
                Intent intent = new Intent(this, TransferActivity.class);
                intent.putExtra("task", task);
                startActivity(intent);
            }
        }
        // Set even when TransferActivity was started, so the caller always receives RESULT_OK and
        // the text.
        Intent data = new Intent();
        data.putExtra(RESULT_KEY, text);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The transfer form's arguments from a "transfer" code, or null for any other text.
     */
    private static Bundle transferTask(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // Valid JSON of another type returns null here, and text that is not JSON at all
            // returns null from the catch.
            if (!"transfer".equals(json.optString("type"))) {
                return null;
            }
            Bundle task = new Bundle();
            // Missing keys do not fail: optString fills them with its default instead of throwing.
            task.putString("transferUserId", json.optString("userId"));
            task.putString("transferUserLoginName", json.optString("phone"));
            task.putString("transferUserName", json.optString("name"));
            return task;
        } catch (JSONException e) {
            return null;
        }
    }
}
