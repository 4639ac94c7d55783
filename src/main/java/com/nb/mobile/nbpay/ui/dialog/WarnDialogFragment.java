/*
 * Single-button warning dialog with a text message. showWarn removes any fragment under the tag
 * "warn_dialog", which WarnWithDelDialogFragment shares, then shows a new cancelable dialog with
 * the message in its arguments. The right button uses a static listener set through
 * setRightListener before the view is built. onCreateView uses it once and resets it, so later
 * dialogs fall back to WarnDialogClickListener, which just closes the dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * 确定单按钮弹层
 * 
 * 
 */
public class WarnDialogFragment extends DialogFragment {

	/**
	 * Static and one-shot: it is cleared in onCreateView, so it applies only to the next dialog
	 * whose view is built.
	 */
	private static OnClickListener rightListener;

	private static WarnDialogFragment create() {
		WarnDialogFragment warnDialog = new WarnDialogFragment();
		warnDialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		return warnDialog;
	}

	private static void dismissExisting(FragmentManager fm) {
		// Pending commits run first so that a dialog added by an earlier call can be found by its
		// tag.
		fm.executePendingTransactions();
		WarnDialogFragment fragment = (WarnDialogFragment) fm
				.findFragmentByTag("warn_dialog");

		FragmentTransaction ft = null;
		if (null != fragment) {
			ft = fm.beginTransaction();
		}
		if (null != ft) {
			try {
				ft.remove(fragment).commit();
			} catch (IllegalStateException ise) {
				// already removed
				NbLog.debug("Double remove of error dialog fragment: "
						+ fragment);
			}
		}
	}
	
	public static void setRightListener(OnClickListener right) {
		rightListener = right;
	}

	/**
	 * content may be null. The layout's own text then stays.
	 * Named showWarn: a static show(FragmentManager, String) cannot stand beside DialogFragment.show.
	 */
	public static WarnDialogFragment showWarn(FragmentManager fm, String content) {
		dismissExisting(fm);

		final WarnDialogFragment instance = create();
		instance.setCancelable(true);

		Bundle data = new Bundle();
		data.putString("dialog_warn_content", content);
		instance.setArguments(data);

		instance.show(fm, "warn_dialog");
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_warn, container,
				false);

		Button rightButton = (Button) view.findViewById(R.id.dd_right);
		if(rightListener != null) {
			rightButton.setOnClickListener(rightListener);
		} else {
			rightButton.setOnClickListener(new WarnDialogClickListener(this));
		}
		// Reset here so that a listener set for one dialog is not reused by a later one.
		rightListener = null;
		
		if (null != getArguments()
				&& getArguments().getString("dialog_warn_content") != null) {
			((TextView) view.findViewById(R.id.dialog_warn_content))
					.setText(getArguments().getString("dialog_warn_content"));
		}

		return view;
	}
}
