/*
 * Stand-in for the device camera that the QR scanner (scancode.CaptureActivity) reads: it hands
 * out one preview frame as a Bitmap. Without a frame set by a test, the camera "sees" a blank
 * white picture, in which nothing decodes.
 */
package com.nb.stub.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

public class CameraFrameSource {

    public static final int WIDTH = 480;
    public static final int HEIGHT = 480;

    private static volatile Bitmap frame;

    /** What the camera sees from now on (null: a blank picture). */
    public static void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    /** The current preview frame. */
    public static Bitmap nextFrame() {
        Bitmap current = frame;
        if (current != null) {
            return current;
        }
        Bitmap blank = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        return blank;
    }
}
