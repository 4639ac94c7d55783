/*
 * Background task that uploads one image to the server's uploadFindPayPwdImg.do endpoint and tells
 * the user the outcome. A progress dialog appears when the task is constructed; doInBackground
 * hands the path to FileUploader off the main thread, and onPostExecute dismisses the dialog and
 * shows a success or failure toast according to the returned "1" or "0".
 */
package com.nb.mobile.nbpay.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nb.mobile.nbpay.config.ServerConfig;

import java.io.File;

public class UploadPayPwdTask extends AsyncTask
{
  private Activity activity = null;
  private ProgressDialog progressDialog;

  public UploadPayPwdTask(Activity activity)
  {
    this.activity = activity;
    // The dialog is shown in the constructor rather than in onPreExecute, so it appears as soon as
    // the task object is created.
    this.progressDialog = ProgressDialog.show(this.activity, "正在加载...", 
      "系统正在处理您的请求");
  }

  protected String uploadImage(String[] paths)
  {
    // Only the first path is uploaded; any further entries are ignored.
    File file = new File(paths[0]);
    return FileUploader.uploadFile(file,  
      ServerConfig.getInstance().baseUrl + "uploadFindPayPwdImg.do");
  }

  protected void reportProgress(Void[] values)
  {
  }

  protected void showResult(String result)
  {
    this.progressDialog.dismiss();
    if ("1".equalsIgnoreCase(result))
      Toast.makeText(this.activity, "上传成功!", Toast.LENGTH_LONG).show();
    else
      Toast.makeText(this.activity, "上传失败!", Toast.LENGTH_LONG).show();
  }

  protected Object doInBackground(Object[] params)
  {
    return uploadImage((String[])params);
  }

  protected void onCancelled()
  {
    super.onCancelled();
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void onPostExecute(Object result)
  {
    showResult((String)result);
  }

  protected void onProgressUpdate(Object[] values)
  {
    reportProgress((Void[])values);
  }
}
