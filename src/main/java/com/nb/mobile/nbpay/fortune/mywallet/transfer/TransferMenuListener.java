/*
 * Handles taps on TransferFragment's bottom menu. Index 0 opens the code scanner and index 1 opens
 * the user's own QR code screen, and each closes the menu afterwards. The indices follow the order
 * in which TransferFragment.initMenu adds the items.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.content.Intent;

import com.nb.mobile.nbpay.fortune.accountinfo.MyQRCodeActivity;
import com.nb.mobile.nbpay.scancode.CaptureActivity;
import com.nb.mobile.nbpay.view.OnItemClickListener;

class TransferMenuListener implements OnItemClickListener {
    final TransferFragment fragment;

    TransferMenuListener(final TransferFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0: {
                Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
                intent.putExtra(CaptureActivity.ACTIVITY_NAME_KEY, "TransferHistoryActivity");
                // The activity is started through the fragment, so the scanner's result returns to
                // the fragment's onActivityResult with request code 11.
                fragment.startActivityForResult(intent, 11);
                fragment.menu.dismiss();
                break;
            }
            case 1:
                fragment.startActivity(new Intent(fragment.getActivity(), MyQRCodeActivity.class));
                fragment.menu.dismiss();
                break;
            default:
                break;
        }
    }

}
