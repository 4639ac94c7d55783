/*
 * Builds a two-button message dialog from a Bundle of strings and shows it at once. Callers fill
 * the Bundle with the put helpers, may register a right-button handler with setRightListener, then
 * call show. show removes any dialog under the same tag and adds a new, non-cancelable instance.
 * onCreateView reads the strings and hides the title row when the title is empty. It gives each
 * button either the registered static handler or a default that only dismisses.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

public class CustomDialog extends DialogFragment {

	private static CustomDialog instance;
	/**
	 * The static handlers are used once: onCreateView attaches them and then clears them, so they
	 * apply only to the next view built.
	 */
	private static android.view.View.OnClickListener leftListener;
	private static android.view.View.OnClickListener rightListener;

	/**
	 * dismissAllowingStateLoss does not throw when called after the host has saved its state.
	 */
	public static void dismissCurrent() {
		if (instance != null) {
			instance.dismissAllowingStateLoss();
		}

	}

	private static CustomDialog create() {
		CustomDialog dialog = new CustomDialog();
		dialog.setStyle(STYLE_NO_FRAME, R.style.sdk_dialog);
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
	public static CustomDialog show(FragmentManager fm, Bundle bundle) {
		fm.executePendingTransactions();
		CustomDialog prev = (CustomDialog) fm.findFragmentByTag("custom_dialog");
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
		instance = create();
		// Not cancelable, so back presses and outside taps do not close it; one of the buttons has
		// to.
		instance.setCancelable(false);
		// The bundle must be non-null, because onCreateView reads it without a check.
		instance.setArguments(bundle);
		instance.show(fm, "custom_dialog");
		return instance;
	}

	public static final void putContent(Bundle args, String content) {
		args.putString("content", content);
	}

	/**
	 * Sets all four keys read by onCreateView; a null value is stored and is then treated as empty
	 * there.
	 */
	public static final void putArgs(Bundle args, String title, String leftTxt,
			String rightTxt, String content) {
		putTitle(args, title);
		putLeftText(args, leftTxt);
		putRightText(args, rightTxt);
		putContent(args, content);
	}

	/**
	 * Call before show: the handler is read when the view is created and cleared right after.
	 */
	public static final void setRightListener(android.view.View.OnClickListener listener) {
		rightListener = listener;
	}

	public static final void putLeftText(Bundle args, String txt) {
		args.putString("leftBtnTxt", txt);
	}

	public static final void putRightText(Bundle args, String txt) {
		args.putString("rightBtnTxt", txt);
	}

	public static final void putTitle(Bundle args, String title) {
		args.putString("title", title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sdk_dialog_coustom, container,
				false);
		Bundle bundle = getArguments();
		String title = bundle.getString("title");
		String content = bundle.getString("content");
		String leftBtnTxt = bundle.getString("leftBtnTxt");
		String rightBtnTxt = bundle.getString("rightBtnTxt");
		// A null or empty title hides both the title and its divider line.
		if (!TextUtils.isEmpty(title)) {

			((TextView) view
					.findViewById(R.id.dialog_title))
					.setText(title);

		} else {
			view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
			view.findViewById(R.id.dialog_line).setVisibility(View.GONE);
		}
		// An empty content string leaves whatever text the layout defines.
		if (!TextUtils.isEmpty(content)) {
			((TextView) view.findViewById(R.id.dialog_content))
					.setText(content);
		}
		Button leftButton = (Button) view.findViewById(R.id.dd_left);
		// Empty button texts likewise keep the layout's default labels.
		if (!TextUtils.isEmpty(leftBtnTxt)) {
			leftButton.setText(leftBtnTxt);
		}
		if (leftListener != null) {
			leftButton.setOnClickListener(leftListener);
		} else {
			leftButton.setOnClickListener(new CustomLeftListener(this));
		}
		leftListener = null;
		Button rightButton = (Button) view.findViewById(R.id.dd_right);
		if (!TextUtils.isEmpty(rightBtnTxt)) {
			rightButton.setText(rightBtnTxt);
		}
		if (rightListener != null) {
			rightButton.setOnClickListener(rightListener);
		} else {
			rightButton.setOnClickListener(new CustomRightListener(this));
		}
		rightListener = null;
		return view;
	}
}
