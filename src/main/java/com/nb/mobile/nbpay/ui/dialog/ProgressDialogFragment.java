/*
 * Shows a progress dialog with an optional message and keeps at most one under the tag
 * "progress_dialog". Every show variant ends in showWithContent, which removes the fragment found
 * under that tag, creates a new one, stores it in the static instance and shows it;
 * dismissCurrent() later closes that stored instance. A cancel listener is kept only for
 * cancelable dialogs and runs from onCancel, so closing through dismissCurrent() does not call it.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.DateUtil;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * The actual dialog with a progressing bar on
 *
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Called when the user cancels the dialog. It stays null unless showWithContent was called
     * with cancelable set to true.
     */
    private OnDismissListener cancelListener;

    /**
     * The last shown dialog. dismissCurrent() does nothing if none was shown or if its getFragmentManager() is
     * null.
     */
    private static ProgressDialogFragment instance;

    public static void dismissCurrent() {
        if (null != instance && instance.getFragmentManager() != null) {
            instance.dismissAllowingStateLoss();
            NbLog.debug("dismiss dialog at "+DateUtil.formatTimestamp(System.currentTimeMillis()));
        }
    }

    private static ProgressDialogFragment create() {
        ProgressDialogFragment pdFragment = new ProgressDialogFragment();
        pdFragment.setStyle(STYLE_NO_FRAME, R.style.dialog);
        return pdFragment;
    }

    public static ProgressDialogFragment show(final FragmentManager fm) {
        // -1 means no message resource, so the layout's own text stays.
        return showWithContent(fm, -1, true, null);
    }

    public static ProgressDialogFragment showCancelable(final FragmentManager fm, boolean cancelable) {
        return showWithContent(fm, -1, cancelable, null);
    }

    public static ProgressDialogFragment showWithContent(final FragmentManager fm, int content,
                                                         boolean cancelable,
														 OnDismissListener listener) {
        dismissExisting(fm);
        instance = create();
        NbLog.debug("show dialog at "+DateUtil.formatTimestamp(System.currentTimeMillis()));
        instance.setCancelable(cancelable);
        if(cancelable) {
            instance.cancelListener = listener;
        }
        // content is a string resource id, and only positive values are stored. For example, the
        // -1 from show() leaves the arguments null.
        if (content > 0) {
            Bundle data = new Bundle();
            data.putInt("dialog_progress_content", content);
            instance.setArguments(data);
        }
        instance.show(fm, "progress_dialog");
        return instance;
    }

    /**
     * The removal and the new dialog's show() are commits queued on the same manager, so the old
     * dialog is removed before the new one is added.
     */
    private static void dismissExisting(FragmentManager fm) {
        ProgressDialogFragment fragment = (ProgressDialogFragment) fm.findFragmentByTag("progress_dialog");

        FragmentTransaction ft = null;
        if (null != fragment) {
            ft = fm.beginTransaction();
        }
        if (null != ft) {
            try {
                ft.remove(fragment).commit();
            } catch (IllegalStateException ise) { // already removed
                NbLog.debug("Double remove of error dialog fragment: "+fragment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);

        // getInt returns 0 when the key is missing, which skips the text, just as a null Bundle
        // does.
        if (null != getArguments() && getArguments().getInt("dialog_progress_content") != 0) {
            ((TextView) view.findViewById(R.id.progress_txt)).setText(getArguments().getInt("dialog_progress_content"));
        }
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener runs only when the dialog is cancelled, for example by the back key, after
        // the superclass handling.
        super.onCancel(dialog);
        if(cancelListener != null) {
            cancelListener.onDismiss();
        }
    }
}
