/*
 * Shows one full-screen progress overlay at a time over an activity through a lazily created
 * shared instance. showWithMessage first dismisses any overlay still held. Then attach binds the
 * activity and a fresh layout, and showProgress inflates the progress view into that layout and
 * adds it to the activity's window manager. dismiss, the back-key path and removeOverlay detach
 * the layout and then call reset, which clears the activity, views and flag. rootView is not
 * cleared by reset.
 */
package com.nb.mobile.nbpay.view.overlay;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.DateUtil;
import com.nb.mobile.nbpay.log.NbLog;

public class ProgressDialogManager {
    private static ProgressDialogManager instance;

    private Activity activity;
    private ViewGroup rootView;
    private LinearLayout overlayLayout;
    private View progressView;
    private View maskView;
    /**
     * Read by the click listener and the back-key path; attach and reset both set it to false.
     */
    boolean cancelable = false;

    public static synchronized ProgressDialogManager getInstance() {
        if (instance == null) {
            instance = new ProgressDialogManager();
        }
        return instance;
    }

    /**
     * 设置进度条内容
     * 如果需要自定义进度条布局，在 dialog_progress.xml 中设置即可
     *
     * @param resId 字符串资源ID；-1 保留布局默认文字，-2 隐藏文字
     */
    private void showProgress(int resId) {
        if (activity == null) {
            NbLog.debug("dialog test mActivity = null");
            return;
        }
        progressView = activity.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        TextView textView = (TextView) (progressView.findViewById(R.id.progress_txt));
        if (resId != -1) {
            if (resId == -2) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(ResourceUtil.getString(resId));
            }
        }
        RelativeLayout.LayoutParams layoutParamsFull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        progressView.setLayoutParams(layoutParamsFull);
        // overlayLayout is created in attach, which showWithMessage runs just before this method.
        overlayLayout.addView(progressView);
        // The window does not take key focus, so key presses go to the activity below it; the
        // translucent format lets the activity show through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, PixelFormat.TRANSLUCENT);

        NbLog.debug("dialog test start");
        NbLog.debug("dialog show" + activity.getClass().getSimpleName() + DateUtil.formatTimestamp(System.currentTimeMillis()));
        NbLog.debug("dialog test end");
        activity.getWindowManager().addView(overlayLayout, params);
        overlayLayout.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Clears any previous state before binding, and builds the layout on the application context.
     */
    private void attach(Activity activity) {
        reset();
        this.activity = activity;
        this.overlayLayout = new LinearLayout(this.activity.getApplicationContext());
        this.cancelable = false;
    }

    private void reset() {
        activity = null;
        progressView = null;
        maskView = null;
        cancelable = false;
        overlayLayout = null;
    }

    public void show(Activity activity) {
        showWithMessage(activity, -1);
    }

    /**
     * 显示进度条覆盖层
     *
     * @param resId    消息内容的字符串资源ID；-1 保留布局默认文字，-2 隐藏文字
     */
    public void showWithMessage(Activity activity, int resId) {
        // Dismissing first keeps at most one overlay in the window. With a null activity, the old
        // overlay is still removed and nothing new is shown.
        if (overlayLayout != null) {
            dismiss();
        }
        if (activity != null) {
            attach(activity);
            showProgress(resId);
        }
    }

    /**
     * Cases are checked in order. A cancelable overlay with an activity forwards onBackPressed and
     * resets without removing the window view. An attached progress overlay is removed from the
     * window. Otherwise a layout with a mask view goes through removeOverlay. The first two cases
     * return false, and everything else returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable && activity != null) {
                activity.onBackPressed();
                NbLog.debug("back pressed");
                reset();
                return false;
            } else if (overlayLayout != null && progressView != null && overlayLayout.getHandler() != null) {
                activity.getWindowManager().removeView(overlayLayout);
                reset();
                return false;
            } else if (overlayLayout != null && maskView != null) {
                removeOverlay();
            }
        }
        return true;

    }

    public void removeOverlay() {
        // Needs the root view, layout and mask view all set; getHandler is non-null only while the
        // layout is attached, so a detached layout is not removed again.
        if (rootView != null && overlayLayout != null && maskView != null) {
            if (overlayLayout.getHandler() != null)
                rootView.removeView(overlayLayout);
            overlayLayout = null;
            reset();
        }
    }


    public void dismiss() {
        // Does nothing unless a progress view is held. With a null activity it returns before
        // reset, so the references stay set.
        if (overlayLayout != null && progressView != null) {
            NbLog.debug("dialog dismiss" + DateUtil.formatTimestamp(System.currentTimeMillis()));
            if (activity == null) {
                NbLog.debug("dialog dismiss mActivity = null");
                return;
            }
            // Skips removeView when the layout is no longer attached to a window.
            if (overlayLayout.getHandler() != null) {
                activity.getWindowManager().removeView(overlayLayout);
            }
            NbLog.debug("dialog dismiss end");
            reset();
        }
    }

}
