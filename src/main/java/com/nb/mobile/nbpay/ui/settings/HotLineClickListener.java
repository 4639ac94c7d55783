/*
 * Uses the settings fragment only for resources and to start the call, so it needs that fragment
 * to be attached when tapped.
 */
package com.nb.mobile.nbpay.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.dialog.HotLineDialogFragment;

/**
 * The hotline dialog's call button: closes the dialog and dials settingsrexianNumber3.
 */
class HotLineClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    HotLineClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HotLineDialogFragment.dismissCurrent();
        String number = fragment.getResources().getString(R.string.settingsrexianNumber3);
        // ACTION_CALL places the call directly rather than opening the dialer, which requires the
        // CALL_PHONE permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        fragment.startActivity(callIntent);
    }
}
