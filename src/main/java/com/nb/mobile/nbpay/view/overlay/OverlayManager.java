/*
 * Lazily created shared instance that tracks an overlay layout, the parent view group it sits in,
 * and its content view. A back press removes the overlay when all three are set. dismiss detaches
 * the overlay if it is still attached, then clears the references.
 */
package com.nb.mobile.nbpay.view.overlay;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class OverlayManager {
    private static OverlayManager instance;

    private LinearLayout overlayLayout;
    private ViewGroup parentView;
    private View contentView;

    private boolean dismissible = true;

    private OverlayManager() {
    }

    public static synchronized OverlayManager getInstance() {
        if (instance == null) {
            instance = new OverlayManager();
        }
        return instance;
    }


    private void reset() {
        contentView = null;
        parentView = null;
        overlayLayout = null;
    }

    /**
     * When not dismissible, it drops the references without removing the view and returns true. A
     * back press with all three references set dismisses and returns false. Anything else returns
     * true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!dismissible) {
            reset();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && parentView != null && contentView != null && overlayLayout != null) {
            dismiss();
            return false;
        }

        return true;
    }

    public void dismiss() {
        if (parentView != null && overlayLayout != null && overlayLayout.getHandler() != null) {
            parentView.removeView(overlayLayout);
        }
        reset();
    }
}
