/*
 * Shows a full-screen overlay for picking a balance type, built by inflating a layout into a fresh
 * LinearLayout that is added to the given activity's window. showWithTitle first dismisses any
 * overlay still attached. attach then sets the activity and container, and buildView inflates the
 * layout, wires every row and the container to one shared click listener, and adds the container
 * to the window. dismiss removes the container and clears the per-show state through reset. The
 * selected type, callback and listener stay on the singleton between shows.
 */
package com.nb.mobile.nbpay.ui.category.popup;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.DateUtil;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.overlay.OnSelectionChangedListener;

/**
 * Process-wide single overlay, added straight to the activity's WindowManager. It offers three
 * types: 0 all, 1 income and 2 expense. selectedType survives dismiss and reset, so the next show
 * marks the last choice.
 */
public class BalanceCategoryPopup {
    /**
     * Created lazily by getInstance and never cleared.
     */
    private static BalanceCategoryPopup instance = null;

    private Activity activity;

    private LinearLayout container;

    private View rootView;

    private View allLayout;

    private View incomeLayout;

    private View expenseLayout;

    private View allIcon;

    private View incomeIcon;

    private View expenseIcon;

    /**
     * Package-private so the click listener can write it; it starts at 0, so the first show marks
     * all.
     */
    int selectedType;
    /**
     * Set through setCallback and called on every click. It may be null, in which case clicks only
     * update the type and dismiss.
     */
    OnSelectionChangedListener callback;

    /**
     * attach and reset both set this back to false, so it has to be set after each show for a
     * click to leave the overlay up.
     */
    boolean persistent = false;

    /**
     * Synchronized so that two first calls racing on different threads still create only one
     * instance.
     */
    public synchronized static BalanceCategoryPopup getInstance() {
        if (instance == null) {
            instance = new BalanceCategoryPopup();
        }

        return instance;
    }

    /**
     * Built during construction, so the listener always refers to this singleton.
     */
    private View.OnClickListener clickListener = new BalanceCategoryClickListener( this );

    /**
     * titleRes -1 keeps the layout's own text and -2 hides the text. Any other value is passed to
     * ResourceUtil.getString and shown.
     */
    private void buildView(int titleRes) {
        if (activity == null) {
            NbLog.debug("dialog test mActivity = null");
            return;
        }

        // Inflated with a null parent, so the root gets no layout params from the XML; they are
        // set below instead.
        rootView = activity.getLayoutInflater().inflate(R.layout.view_balance_category,
            null);
        TextView textView = (TextView) rootView.findViewById(R.id.progress_txt);
        if (titleRes != -1) {
            if (titleRes == -2) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(ResourceUtil.getString(titleRes));
            }

        }

        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(containerLayoutParams);
        container.addView(rootView);

        // The window fills the screen as an application window. Because it is not focusable, key
        // input stays with the activity's own window, and TRANSLUCENT lets the parts of the layout
        // that are not opaque show the activity beneath.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);

        NbLog.debug("dialog test start");
        NbLog.debug("dialog show" + activity.getClass().getSimpleName() + DateUtil.formatTimestamp(System.currentTimeMillis()));
        NbLog.debug("dialog test end");

        // Taps on the container outside the rows reach the listener's default branch, which
        // reports the current type and closes the overlay.
        container.setOnClickListener(clickListener);
        // Icons are marked before addView, so the first frame already shows the previous choice.
        bindViews(container);
        activity.getWindowManager().addView(container, layoutParams);
    }

    private void bindViews(View container) {
        allLayout = container.findViewById(R.id.balance_category_all_layout);
        incomeLayout = container.findViewById(R.id.balance_category_income_layout);
        expenseLayout = container.findViewById(R.id.balance_category_expand_layout);
        allLayout.setOnClickListener(clickListener);
        incomeLayout.setOnClickListener(clickListener);
        expenseLayout.setOnClickListener(clickListener);
        allIcon = container.findViewById(R.id.balance_category_all_icon);
        incomeIcon = container.findViewById(R.id.balance_category_income_icon);
        expenseIcon = container.findViewById(R.id.balance_category_expand_icon);
        updateSelection(selectedType);
    }

    /**
     * Any type other than 0, 1 or 2 leaves the icons as the layout defines them.
     */
    private void updateSelection(int type) {
        if (type == 0) {
            allIcon.setVisibility(View.VISIBLE);
            incomeIcon.setVisibility(View.GONE);
            expenseIcon.setVisibility(View.GONE);
        } else if (type == 1) {
            allIcon.setVisibility(View.GONE);
            incomeIcon.setVisibility(View.VISIBLE);
            expenseIcon.setVisibility(View.GONE);
        } else if (type == 2) {
            allIcon.setVisibility(View.GONE);
            incomeIcon.setVisibility(View.GONE);
            expenseIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The container uses the application context rather than the activity. It must exist before
     * buildView adds the inflated root to it.
     */
    private void attach(Activity activity) {
        reset();

        this.activity = activity;

        container = new LinearLayout(this.activity.getApplicationContext());
        persistent = false;
    }

    /**
     * Leaves selectedType and callback untouched; only the per-show views and state are cleared.
     */
    private void reset() {
        activity = null;
        rootView = null;
        persistent = false;
        container = null;
    }

    public void show(Activity activity) {
        showWithTitle(activity, -1);
    }

    public void showWithTitle(Activity activity, int titleRes) {
        // A non-null container means an earlier show was never dismissed. Removing it first keeps
        // at most one overlay attached.
        if (container != null) {
            dismiss();
        }
        // With a null activity the earlier overlay is still removed, but nothing new is shown.
        if (activity == null) {
            return;
        }
        this.attach(activity);

        buildView(titleRes);
    }

    public void setCallback(OnSelectionChangedListener callback) {
        this.callback = callback;
    }


    /**
     * Returns without reset when nothing was built or activity is null. getParent is non-null as
     * soon as container is added to the window, even before its first layout, and null once removed.
     */
    public void dismiss() { // 隐藏界面
        // A null container means nothing is showing, so a second dismiss call does nothing.
        if (container == null)
        {
            return;
        }
        if (rootView == null) {
            return;
        }

        NbLog.debug("dialog dismiss" + DateUtil.formatTimestamp(System.currentTimeMillis()));

        if (activity == null) {
            NbLog.debug("dialog dismiss mActivity = null");
            return;
        }

        // The check keeps removeView from being called on a container that was never added.
        if (container.getParent() != null) {
            activity.getWindowManager().removeView(container);
        }
        NbLog.debug("dialog dismiss end");
        // Reset runs only after removal, so the next showWithTitle sees a null container and skips
        // its own dismiss.
        reset();
    }

    public int getSelectedType()
    {
        return selectedType;
    }
}
