/*
 * Shows a cancelable exit confirmation with two buttons. show first removes any dialog already
 * under the tag, then builds an instance, stores the caller's confirm listener on it and adds it.
 * The left button only dismisses. The right button runs the supplied listener, or dismisses when
 * none was given.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * 退出对话框
 * 
 */
public class ExitDialog extends DialogFragment {

	private static ExitDialog instance;
	/**
	 * Set by show on the new instance before it is added, so onCreateView sees it; an instance
	 * recreated by the system has none and falls back to dismissing.
	 */
	private android.view.View.OnClickListener confirmListener;

	public static void dismissCurrent() {
		// Skips the call when getFragmentManager() returns null as well as when there is no instance.
		if (instance != null && instance.getFragmentManager() != null) {
			instance.dismissAllowingStateLoss();
		}
	}

	private static ExitDialog create() {
		ExitDialog dialog = new ExitDialog();
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		return dialog;
	}

	/**
	 * Display the dialog, adding it to the supplied
	 * {@link FragmentManager}.
	 * 
	 * @param fm
	 *            A FragmentManager for interacting with fragments associated
	 *            with this fragment's activity.
	 */
	public static ExitDialog show(FragmentManager fm, android.view.View.OnClickListener listener) {
		dismissExisting(fm);
		instance = create();
		instance.confirmListener = listener;
		instance.setCancelable(true);
		instance.show(fm, "exit_dialog");
		return instance;
	}

	private static void dismissExisting(FragmentManager fm) {
		// Flushes pending transactions so that a dialog added just before is found by its tag.
		fm.executePendingTransactions();
		ExitDialog prev = (ExitDialog) fm.findFragmentByTag("exit_dialog");
		FragmentTransaction ft = null;
		if (prev != null) {
			ft = fm.beginTransaction();
		}
		if (ft != null) {
			try {
				ft.remove(prev).commit();
			} catch (IllegalStateException e) {
				NbLog.debug("Double remove of error dialog fragment: " + prev);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_exit, container, false);
		view.findViewById(R.id.dd_left).setOnClickListener(new ExitLeftListener(this));
		Button rightButton = (Button) view.findViewById(R.id.dd_right);
		if(confirmListener != null) {
			rightButton.setOnClickListener(confirmListener);
		}else
			rightButton.setOnClickListener(new ExitRightListener(this));
		// The argument is a string resource id. getInt returns 0 when the key is absent, so 0
		// keeps the layout's default text.
		if (getArguments() != null && getArguments().getInt("dialog_exit_content") != 0)
			((TextView) view.findViewById(R.id.dialog_exit_content))
					.setText(getArguments().getInt("dialog_exit_content"));
		return view;
	}

}
