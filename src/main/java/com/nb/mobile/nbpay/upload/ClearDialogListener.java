/*
 * Dialog button listener that sets the owning activity's dialog field to null when any button is
 * clicked.
 */
package com.nb.mobile.nbpay.upload;

import android.content.DialogInterface;

class ClearDialogListener
  implements DialogInterface.OnClickListener
{
  final UploadFilesActivity activity;

  ClearDialogListener(UploadFilesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
     activity.dialog = null;
  }
}
