/*
 * Right-button handler of the update dialog. It starts the download only when external storage is
 * mounted, since the APK is written there; otherwise it shows a storage-check toast.
 */
package com.nb.mobile.nbpay.ui.update;

import android.os.Environment;
import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ToastUtil;

class UpdateClickListener implements View.OnClickListener {
	
	final ApkUpdater updater;
	
	UpdateClickListener(ApkUpdater updater) {
		this.updater = updater;
	}
	
	@Override
	public void onClick(View v) {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			updater.startDownload();
		} else {
			ToastUtil.showResource(R.string.check_sdcard_toast);
		}
	}
}
