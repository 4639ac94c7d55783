/*
 * Warning dialog with a text message and a close icon. show() removes any fragment under the tag
 * "warn_dialog", then shows a new dialog with the message in its arguments and the given
 * cancelable flag. The icon uses a static listener from setDeleteListener, which must be called
 * before the view is built. onCreateView uses it once and resets it to null, so later dialogs fall
 * back to WarnWithDelClickListener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * 带关闭按钮的 确定单按钮弹层
 * 
 * 
 */
public class WarnWithDelDialogFragment extends DialogFragment {

	/**
	 * Static, so a value set for one dialog stays until the next onCreateView reads and clears it.
	 */
	private static OnClickListener deleteListener;

	private static WarnWithDelDialogFragment create() {
		WarnWithDelDialogFragment warnDialog = new WarnWithDelDialogFragment();
		warnDialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		return warnDialog;
	}

	/**
	 * Looks up the tag "warn_dialog", which WarnDialogFragment shares, so the dialog found may be of
	 * either class.
	 */
	private static void dismissExisting(FragmentManager fm) {
		// Pending commits run first so that a dialog from an earlier show() can be found by its
		// tag.
		fm.executePendingTransactions();
		DialogFragment fragment = (DialogFragment) fm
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

	/**
	 * cancelable goes straight to setCancelable(). A null content keeps the layout's own text.
	 */
	public static WarnWithDelDialogFragment show(FragmentManager fm,
			String content, boolean cancelable) {
		dismissExisting(fm);

		final WarnWithDelDialogFragment instance = create();
		instance.setCancelable(cancelable);

		Bundle data = new Bundle();
		data.putString("dialog_warn_content", content);
		instance.setArguments(data);

		instance.show(fm, "warn_dialog");
		return instance;
	}
	
	public static void setDeleteListener(OnClickListener delete) {
		deleteListener = delete;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_warn_with_del_btn, container,
				false);

		// Example: setDeleteListener(l) followed by show(fm, "text", false) gives an icon that
		// runs l and a dialog that the back key does not close. The next dialog's icon simply
		// closes that dialog.
		ImageView deleteButton = (ImageView) view.findViewById(R.id.iv_dialog_del);
		if(deleteListener != null) {
			deleteButton.setOnClickListener(deleteListener);
		} else {
			deleteButton
			.setOnClickListener(new WarnWithDelClickListener(this));
		}
		deleteListener = null;
		
		if (null != getArguments()
				&& getArguments().getString("dialog_warn_content") != null) {
			((TextView) view.findViewById(R.id.dialog_warn_content))
					.setText(getArguments().getString("dialog_warn_content"));
		}

		return view;
	}
}
