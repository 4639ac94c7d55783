/*
 * Callback that hands a dialog's confirm and cancel buttons to the caller once they are created.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.widget.Button;

public interface ButtonBindListener {
	void onButtonsBound(Button confirmButton, Button cancelButton);
}
