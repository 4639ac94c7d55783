/*
 * Confirm dialog with two buttons: the left one closes the dialog, and the right one runs the
 * listener the caller passed to show(). show() removes any fragment under the tag
 * "my_hint_dialog", creates an instance holding the listener, and stores it in the static instance
 * used by dismissCurrent(). The listener lives only in a field, not in the arguments, so an
 * instance that the system recreates has none, and onCreate closes it.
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

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * Confirm dialog
 * 
 * 
 */
public class MyHintDialogFragment extends DialogFragment {

	private OnClickListener clickListener;

	/**
	 * Last instance passed through show(); dismissCurrent() does nothing until one exists.
	 */
	private static MyHintDialogFragment instance;

	public static void dismissCurrent() {
		if (null != instance) {
			instance.dismiss();
		}
	}

	public static MyHintDialogFragment show(FragmentManager fm, Bundle args,
			OnClickListener listener) {
		// Pending commits run first so that a dialog from an earlier show() is found and removed.
		fm.executePendingTransactions();

		FragmentTransaction ft = null;
		MyHintDialogFragment fragment = (MyHintDialogFragment) fm.findFragmentByTag("my_hint_dialog");
		if (null != fragment) {
			ft = fm.beginTransaction();
		}
		if (null != ft) {
			try {
				ft.remove(fragment).commit();
			} catch (IllegalStateException ise) { // already removed
				NbLog.warn("Double remove of error dialog fragment: "+fragment);
			}
		}

		instance = create(listener);
		instance.setArguments(args);
		instance.show(fm, "my_hint_dialog");
		instance.setCancelable(true);

		return instance;
	}

	/**
	 * For the system's recreation only; onCreate then closes the dialog, which has lost its listener.
	 */
	public MyHintDialogFragment() {
	}

	/**
	 * Private: the app's instances come only from create(), which also sets the dialog style.
	 */
	private MyHintDialogFragment(OnClickListener listener) {
		clickListener = listener;
	}

	private static MyHintDialogFragment create(
			OnClickListener listener) {
		MyHintDialogFragment dialog = new MyHintDialogFragment(listener);
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (clickListener == null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_del_add, container, false);
		bindButtons(view);
		return view;
	}

	private void bindButtons(View view) {
		View leftButton = view.findViewById(R.id.dialog_leftbtn);
		leftButton.setOnClickListener(new HintDialogClickListener(this));

		View rightButton = view.findViewById(R.id.dialog_rightbtn);
		// Closing the dialog on a right-button click is left to this listener; nothing in this
		// class dismisses it.
		rightButton.setOnClickListener(clickListener);
	}
}
