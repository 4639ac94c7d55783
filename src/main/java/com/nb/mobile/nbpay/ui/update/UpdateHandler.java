/*
 * Runs on ApkUpdater's looper and turns messages into UI changes. 515 dismisses the current
 * ProgressDialogFragment, 24 refreshes the download dialog with the byte count, and 25 finishes
 * the hosting activity.
 */
package com.nb.mobile.nbpay.ui.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;

class UpdateHandler extends Handler {
	
	final ApkUpdater updater;
	
	UpdateHandler(ApkUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 515: // dismiss progress dialog
			ProgressDialogFragment.dismissCurrent();
			break;
		case 24: // download progress
			int downloadedBytes = (Integer)msg.obj;
			
			// Requires startDownload to have set progressDialog before any progress message
			// arrives.
			updater.progressDialog.updatePercent(downloadedBytes);
			updater.progressDialog.updateSize(downloadedBytes);
			
			break;
        default:
            break;
	}
		// 25: finish the hosting activity
		if( msg.what == 25)
		{
			// The cast requires the context given to ApkUpdater to be an Activity; a null context
			// is skipped.
			if( updater.context != null)
			{
				((Activity)updater.context).finish();
			}
			
		}
		
	}
}
