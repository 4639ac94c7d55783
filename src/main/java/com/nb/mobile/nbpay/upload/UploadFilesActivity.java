/*
 * Has no layout of its own. onCreate opens the system picker for any image, and onActivityResult
 * turns the chosen URI into a file path for UploadPayPwdTask. A cancelled pick finishes the
 * activity, while a path that cannot be resolved shows a notice dialog instead.
 */
package com.nb.mobile.nbpay.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 上传找回支付密码所需的图片：从相册选一张图片，交给 UploadPayPwdTask 上传。
 */
public class UploadFilesActivity extends Activity {

    private static final int REQUEST_PICK_IMAGE = 1;

    /** The open notice dialog; ClearDialogListener clears it when a button is pressed. */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        String path = pathOf(data.getData());
        if (path != null) {
            // The task casts its params to String[], so the array is passed as the params.
            new UploadPayPwdTask(this).execute((Object[]) new String[]{path});
        } else {
            dialog = new AlertDialog.Builder(this)
                    .setMessage("无法读取所选图片")
                    .setPositiveButton("确定", new ClearDialogListener(this))
                    .show();
        }
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        // file URIs already carry the path; other URIs are looked up in the MediaStore DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor or an empty result means no path, which leads to the notice dialog.
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, so the cursor is released even if reading the column throws.
            cursor.close();
        }
    }
}
