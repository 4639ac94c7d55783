package com.nb.mobile.nbpay.ui.update;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.e;
import android.support.v4.app.n;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.log.NbLog;

public class UpdateDialogFragment extends e {

	private static UpdateDialogFragment instance;
	private static OnClickListener rightClickListener;
	
	private Button leftButton;
	private Button rightButton;
	
	private UpdateDialogFragment() {};
	
	private static UpdateDialogFragment createInstance() {
		UpdateDialogFragment instance = new UpdateDialogFragment();
		instance.a(2, R.style.sdk_dialog);
		return instance;
	}
	
	public static void showUpdateDialog(n fm) {
		if(!NbApp.getInstance().isExiting() && fm != null) {
			fm.b();
			
			Fragment prev = fm.a("version_update_dialog");
			aa ft = null;
			if(prev != null) {
				ft = fm.a();
			}
			if(ft != null) {
				try {
					ft.a(prev).a();
				} catch(IllegalStateException e) {
					NbLog.warn("Double remove of error dialog fragment: " + prev);
				}
			}
			instance = UpdateDialogFragment.createInstance();
			instance.b(false);
			instance.a(fm, "version_update_dialog");
		}
	}

	public static void setRightClickListener(OnClickListener listener) {
		rightClickListener = listener;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_version_update, container, false);
		leftButton = (Button) view.findViewById(R.id.dialog_leftbtn);
		rightButton = (Button) view.findViewById(R.id.dialog_rightbtn);

		leftButton.setOnClickListener(new DismissClickListener(this));
		rightButton.setOnClickListener(rightClickListener);
		return view;
	}
}
