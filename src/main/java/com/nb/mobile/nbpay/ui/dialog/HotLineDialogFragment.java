/*
 * Shows a text dialog with one or two buttons, whose content and button texts come from the
 * arguments Bundle. show() removes any fragment under the tag "my_hint_dialog", which
 * MyHintDialogFragment also uses, then shows a new instance and keeps it in the static instance so
 * that dismissCurrent() can close it. Click listeners are static and one-shot: setRightListener
 * must be called before the view is built, and bindViews clears both listeners after use, so the
 * next dialog falls back to the default close listeners.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * Text press hot line dialog
 * 
 * 
 */
public class HotLineDialogFragment extends DialogFragment {

	private static HotLineDialogFragment instance;
	
	/**
	 * Listener for the right button.
	 * If it is null, then use the default one.
	 */
	private static OnClickListener rightListener;
	
	/**
	 * Use the listener for left button.
	 * If it is null, then use the default one.
	 */
	private static OnClickListener leftListener;

	/**
	 * Static, so these hold the buttons of the most recently bound dialog.
	 */
	private static Button leftButton;
	
	private static Button rightButton;

	public static void dismissCurrent() {
		if (null != instance) {
			// dismissAllowingStateLoss also works after the activity has saved its state, where
			// dismiss() would throw.
			instance.dismissAllowingStateLoss();
		}
	}

	private static HotLineDialogFragment create() {
		HotLineDialogFragment dialog = new HotLineDialogFragment();
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		return dialog;
	}

	public static HotLineDialogFragment show(FragmentManager fm,
			Bundle args) {
		// Runs pending commits first so that a dialog added by an earlier show() can be found by
		// its tag.
		fm.executePendingTransactions();

		FragmentTransaction ft = null;
		HotLineDialogFragment fragment = (HotLineDialogFragment) fm.findFragmentByTag("my_hint_dialog");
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

		instance = create();
		instance.setArguments(args);
		instance.show(fm, "my_hint_dialog");
		// This is set after show() because show() only commits a transaction; the flag is applied
		// when the dialog is created.
		instance.setCancelable(true);

		return instance;
	}
	
	public static void setRightListener(OnClickListener listener) {
		rightListener = listener;
	}
	
	private void bindViews(View view) {
		Bundle bundle = getArguments();
		// getArguments() is read without a null check, so show() must be given a non-null Bundle.
		final String content = bundle.getString("content");
		final String leftBtnTxt = bundle.getString("leftBtnTxt");
		final String rightBtnTxt = bundle.getString("rightBtnTxt");
		
		if(!TextUtils.isEmpty(content)) {
			TextView contentView = (TextView) view.findViewById(R.id.dialog_myhint_content);
			contentView.setText(content);
		}
		
		leftButton = (Button)view.findViewById(R.id.dialog_leftbtn);
		rightButton = (Button)view.findViewById(R.id.dialog_rightbtn);
		if(!TextUtils.isEmpty(leftBtnTxt)) {
			leftButton.setText(leftBtnTxt);
			leftButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.GONE);
		}
		
		// Example: with only leftBtnTxt given, the left button is the only one shown and gets
		// dialog_btn. With both texts given, the left button keeps its layout background and the
		// right one gets dialog_btn_right below.
		if (!bundle.containsKey("rightBtnTxt")) {
			leftButton.setBackgroundResource(R.drawable.dialog_btn);
		}
		
		if(!bundle.containsKey("leftBtnTxt")) {
			rightButton.setBackgroundResource(R.drawable.dialog_btn);
		}
		
		if(leftListener != null){
			leftButton.setOnClickListener(leftListener);
		} else {
			leftButton.setOnClickListener(new HotLineLeftClickListener(this));
		}
		leftListener = null;
		
		if (!TextUtils.isEmpty(rightBtnTxt)) {
			rightButton.setText(rightBtnTxt);
			rightButton.setVisibility(View.VISIBLE);
			// A leftBtnTxt key holding an empty text still hides the left button, so the right
			// button then takes the single-button background.
			if (leftButton.getVisibility() == View.GONE) {
				rightButton.setBackgroundResource(R.drawable.dialog_btn);
			} else {
				rightButton.setBackgroundResource(R.drawable.dialog_btn_right);
			}
		} else {
			rightButton.setVisibility(View.GONE);
		}
		
		//if another listener is specified, use that
		if(rightListener != null) {
			rightButton.setOnClickListener(rightListener);
		} else {
			rightButton.setOnClickListener(new HotLineRightClickListener(this));
		}
		rightListener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_hot_line, container, false);
		bindViews(view);
		
		return view;
	}
}
