package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.aa;
import android.support.v4.app.e;
import android.support.v4.app.n;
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
public class MyHintDialogFragment extends e {

	/**
	 * Bound to the right button only. The left button always closes the current dialog.
	 */
	private OnClickListener clickListener;

	/**
	 * Holds the most recently shown dialog. dismissCurrent() acts on that one alone.
	 */
	private static MyHintDialogFragment instance;

	public static void dismissCurrent() {
		if (null != instance) {
			instance.a();
		}
	}

	public static MyHintDialogFragment show(n fm, Bundle args,
			OnClickListener listener) {
		fm.b();

		aa ft = null;
		MyHintDialogFragment fragment = (MyHintDialogFragment) fm.a("my_hint_dialog");
		if (null != fragment) {
			ft = fm.a();
		}
		if (null != ft) {
			try {
				ft.a(fragment).a();
			} catch (IllegalStateException ise) { // already removed
				NbLog.warn("Double remove of error dialog fragment: "+fragment);
			}
		}

		instance = create(listener);
		instance.g(args);
		instance.a(fm, "my_hint_dialog");
		instance.b(true);

		return instance;
	}

	/**
	 * Private: instances come only from create(), which also sets the dialog style.
	 */
	private MyHintDialogFragment(OnClickListener listener) {
		clickListener = listener;
	}

	private static MyHintDialogFragment create(
			OnClickListener listener) {
		MyHintDialogFragment errFragment = new MyHintDialogFragment(listener);
		errFragment.a(2, R.style.dialog);
		return errFragment;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_del_add, container, false);
		bindButtons(view);
		return view;
	}

	private void bindButtons(View view) {
		View leftButton = view.findViewById(R.id.dialog_leftbtn);
		leftButton.setOnClickListener(new HintDialogClickListener(this));

		View rightButton = view.findViewById(R.id.dialog_rightbtn);
		rightButton.setOnClickListener(clickListener);
	}
}
