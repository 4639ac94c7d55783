/*
 * Attached by NumberInput.attachDecimalWatcher, it rewrites the field from onTextChanged. Each
 * setText call fires this watcher again, so the checks run once more on the corrected text.
 */
package com.nb.mobile.nbpay.util.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Keeps an amount field to two decimals, adds a leading 0 before "." and drops extra leading zeros.
class DecimalTextWatcher implements TextWatcher {
	private final EditText editText;

	DecimalTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
		if (text.toString().contains(".")) {
			if (text.length() - 1
					- text.toString().indexOf(".") > 2) {
				// Cuts to two digits after the point: "12.345" becomes "12.34", with the cursor at
				// its end.
				text = text.toString().subSequence(0,
						text.toString().indexOf(".") + 3);
				this.editText.setText(text);
				this.editText.setSelection(text.length());
			}
		}
		// A lone "." becomes "0.", with the cursor after the point.
		if (text.toString().trim().substring(0).equals(".")) {
			text = "0" + text;
			this.editText.setText(text);
			this.editText.setSelection(2);
		}
		// A leading 0 followed by anything but "." collapses the field to "0", so typing "05"
		// leaves "0" rather than "5".
		if (text.toString().startsWith("0")) {
			if ((text.toString().trim().length() > 1)
					&& (!text.toString().substring(1, 2)
							.equals("."))) {
				this.editText.setText(text.subSequence(0, 1));
				this.editText.setSelection(1);
				return;
			}
		}
	}
}
