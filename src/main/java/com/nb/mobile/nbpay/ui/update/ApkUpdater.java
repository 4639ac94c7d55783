/*
 * Runs the in-app update. showUpdateDialog asks the handler to dismiss any current progress
 * dialog, then shows the update prompt, whose right button calls startDownload. startDownload
 * opens a non-cancelable progress dialog and starts a DownloadThread on the apkPath from
 * VersionInfo. That thread saves the file, reports progress through handler, then calls
 * installApk. progressDialog is shared with the thread and the handler, so startDownload must run
 * before either uses it.
 */
package com.nb.mobile.nbpay.ui.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.dialog.DownloadProgressDialog;
import com.nb.mobile.nbpay.log.NbLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class ApkUpdater {
	public boolean enabled = true;
	Context context;
	/**
	 * Built at construction, so it uses the looper of the thread that creates ApkUpdater;
	 * DownloadThread posts its progress messages here.
	 */
	Handler handler = new UpdateHandler(this);
	DownloadProgressDialog progressDialog;
	
	public ApkUpdater(Context context) {
		this.context = context;
	}
	
	public void startDownload() {
		progressDialog = new DownloadProgressDialog(context, R.style.catedialog);
		progressDialog.inflateLayout(context);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		try {
			downloadApk(VersionInfo.getInstance().getApkPath(), progressDialog);
		} catch (Exception e) {
			NbLog.errorForClass(getClass(), e);
		}
	}
	
	public void installApk(Context context) {
		File apk = new File(Environment.getExternalStorageDirectory(), "nb_android.apk");
		// A mismatching archive is deleted before the exception is thrown; DownloadThread catches
		// that exception, dismisses the dialog and shows a toast.
		if (!isSignedLikeThisApp(context, apk)) {
			apk.delete();
			throw new SecurityException("Downloaded package does not match the installed application");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	private static boolean isSignedLikeThisApp(Context context, File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// An unparsable archive, missing signatures on either side, or a different package
			// name all count as a mismatch.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Comparing sets ignores the order and any duplicates of signers in the two arrays.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public void showUpdateDialog(FragmentManager fm) {
		// 515: dismiss the current progress dialog
		handler.sendEmptyMessage(515);
		UpdateDialogFragment.setRightClickListener(new UpdateClickListener(this));
		UpdateDialogFragment.showUpdateDialog(fm);
	}
	
	public void downloadApk(String url, DownloadProgressDialog dialog) {
		new DownloadThread(this, url, dialog).start();
	}

}
