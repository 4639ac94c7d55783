/*
 * Shows the bank card deletion prompt and wires its two buttons. show removes any earlier dialog
 * under the same tag and builds a new instance that holds the caller's right-button listener. It
 * then attaches the argument bundle and adds the dialog. The left button closes the dialog through
 * the static dismissCurrent.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * 删除银行卡对话框
 */
public class DelBankcardDialog extends DialogFragment {
	/**
	 * Most recent instance from show; dismissCurrent and the left button close this one.
	 */
	private static DelBankcardDialog instance;

	public static void dismissCurrent() {
		if (instance != null) {
			instance.dismiss();
		}
	}

	public static DelBankcardDialog show(FragmentManager fm, Bundle args,
			android.view.View.OnClickListener rightListener) {
		fm.executePendingTransactions();
		DelBankcardDialog prev = (DelBankcardDialog) fm
				.findFragmentByTag("my_hint_dialog");
		FragmentTransaction ft = null;
		if (prev != null) {
			ft = fm.beginTransaction();
		}
		if (ft != null) {
			try {
				ft.remove(prev).commit();
			} catch (IllegalStateException e) {
				NbLog.warn("Double remove of error dialog fragment: " + prev);
			}
		}
		instance = create(rightListener);
		instance.setArguments(args);
		instance.show(fm, "my_hint_dialog");
		// Called after show, but show commits asynchronously, so the flag is set before the
		// fragment creates its Dialog.
		instance.setCancelable(true);
		return instance;
	}

	private static DelBankcardDialog create(
			android.view.View.OnClickListener rightListener) {
		DelBankcardDialog dialog = new DelBankcardDialog(rightListener);
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		return dialog;
	}

	/**
	 * For the system's recreation only; onCreate then closes the dialog, which has lost its listener.
	 */
	public DelBankcardDialog() {
	}

	private DelBankcardDialog(android.view.View.OnClickListener rightListener) {
		this.rightListener = rightListener;
	}

	private android.view.View.OnClickListener rightListener;

	private void bindButtons(View view) {
		View leftButton = view.findViewById(R.id.dialog_leftbtn);
		// Closes the dialog through the static dismissCurrent, which targets the instance last
		// built by show.
		leftButton.setOnClickListener(new DismissClickListener(this));
		View rightButton = view.findViewById(R.id.dialog_rightbtn);
		// The right button gets only the caller's listener and nothing here dismisses afterwards,
		// so closing the dialog is up to that listener.
		rightButton.setOnClickListener(rightListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (rightListener == null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_del_bankcard, container,
				false);
		bindButtons(view);
		return view;
	}

}
