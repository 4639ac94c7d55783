/*
 * Shows one non-cancelable update prompt at a time under the tag version_update_dialog. The
 * right-button listener lives in a static field that ApkUpdater sets just before showing, and
 * onCreateView reads it when the view is built, so setRightClickListener must come first. The left
 * button always dismisses. The static instance field holds the most recent dialog.
 */
package com.nb.mobile.nbpay.ui.update;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

public class UpdateDialogFragment extends DialogFragment {

	private static UpdateDialogFragment instance;
	private static OnClickListener rightClickListener;
	
	private Button leftButton;
	private Button rightButton;
	
	/**
	 * An empty public constructor lets the framework recreate the fragment when it restores state.
	 */
	public UpdateDialogFragment() {};
	
	private static UpdateDialogFragment createInstance() {
		UpdateDialogFragment dialog = new UpdateDialogFragment();
		dialog.setStyle(STYLE_NO_FRAME, R.style.sdk_dialog);
		return dialog;
	}
	
	public static void showUpdateDialog(FragmentManager fm) {
		// Skipped while the app is exiting or when there is no manager. Flushing pending
		// transactions first lets findFragmentByTag see a dialog added by an earlier call that has
		// not yet executed.
		if(!NbApp.getInstance().isExiting() && fm != null) {
			fm.executePendingTransactions();
			
			Fragment prev = fm.findFragmentByTag("version_update_dialog");
			FragmentTransaction ft = null;
			// The previous dialog is removed before the new one is added, keeping at most one
			// under the tag. A removal that throws IllegalStateException is only logged, and the
			// new dialog is still added.
			if(prev != null) {
				ft = fm.beginTransaction();
			}
			if(ft != null) {
				try {
					ft.remove(prev).commit();
				} catch(IllegalStateException e) {
					NbLog.warn("Double remove of error dialog fragment: " + prev);
				}
			}
			instance = UpdateDialogFragment.createInstance();
			instance.setCancelable(false);
			// Allowing state loss: a reply that comes while the screen is stopped adds the dialog,
			// which shows when the screen starts again.
			fm.beginTransaction().add(instance, "version_update_dialog").commitAllowingStateLoss();
		}
	}

	public static void setRightClickListener(OnClickListener listener) {
		rightClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_version_update, container, false);
		leftButton = (Button) view.findViewById(R.id.dialog_leftbtn);
		rightButton = (Button) view.findViewById(R.id.dialog_rightbtn);

		leftButton.setOnClickListener(new DismissClickListener(this));
		// The static listener is read when the view is created, so a recreated fragment uses
		// whatever listener is set at that time.
		rightButton.setOnClickListener(rightClickListener);
		return view;
	}
}
