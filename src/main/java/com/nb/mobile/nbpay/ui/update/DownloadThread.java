/*
 * Background thread that fetches the APK over HTTP GET into nb_android.apk on external storage,
 * then hands off to ApkUpdater.installApk. Each chunk advances the progress dialog and posts the
 * running byte total to the updater's handler, which refreshes the percent and size text. Any
 * failure, including the signature check in installApk, dismisses the dialog and shows a toast.
 * The finally block closes the streams and shuts down the client.
 */
package com.nb.mobile.nbpay.ui.update;

import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.nb.mobile.nbpay.ui.dialog.DownloadProgressDialog;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.log.NbLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {
	
	final ApkUpdater updater;
	private final String url;
	private final DownloadProgressDialog progressDialog;
	
	DownloadThread(ApkUpdater updater, String url, DownloadProgressDialog progressDialog) {
		this.updater = updater;
		this.url = url;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void run() {
		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		HttpEntity entity = null;
		int progress = 0;
		HttpClient client = null;
		
		try {
			// Gives this thread a Looper, which Android requires before code on it can create a
			// Handler or a Toast.
			Looper.prepare();
			client = new DefaultHttpClient();
			entity = client.execute(new HttpGet(url)).getEntity();
			// Becomes the dialog's max; a response that sends no length gives -1.
			int max = (int) entity.getContentLength();
			progressDialog.setMax(max);
			is = entity.getContent();
			// With no content stream the write loop is skipped, and installApk checks whatever
			// file is already at that path.
			if(is != null) {
				File file = new File(Environment.getExternalStorageDirectory(), "nb_android.apk");
				fos = new FileOutputStream(file);
				bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					// Example: reads of 1024, 1024 and 300 bytes give totals of 1024, 2048 and
					// 2348, each sent as a boxed Integer that UpdateHandler unboxes.
					progress += len;
					progressDialog.setProgress(progress);
					
					// 24: download progress update
					Message m = new Message();
					m.what = 24;
					m.obj = progress; 
					updater.handler.sendMessage(m);
				}
				
				progressDialog.dismiss();
				is.close();
			}
			
			updater.installApk(updater.context);
		} catch (Exception e) {
			NbLog.errorForClass(getClass(), e);
			
			// This field holds the same dialog that startDownload passed in.
			updater.progressDialog.dismiss();
			ToastUtil.showText("下载失败，请重试");
		} finally {
			// Closed here on both success and failure, so the file handle is released even when
			// the loop throws.
			if(fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					NbLog.errorForClass(getClass(), e);
				}
			}
			if(bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					NbLog.errorForClass(getClass(), e);
				}
			}
			if(client != null) {
				// Releases the connections DefaultHttpClient opened for this single request.
				client.getConnectionManager().shutdown();
			}
		}
	}
}
