/*
 * Helpers for numeric EditText fields: stepping a quantity and attaching the two-decimal watcher.
 */
package com.nb.mobile.nbpay.util.ui;

import android.widget.EditText;

public class NumberInput {
	// Steps the field's count up or down, never below 1; returns "1" if it is not a number.
	public static String adjustNumber(EditText count, String operation) {
		String ret = "1";
		try {
			// Non-integer text makes parseInt throw, and the empty catch leaves ret at "1"; an
			// operation other than "+" or "-" also returns "1".
			int number = Integer.parseInt(count.getText().toString());
			if ("+".equals(operation)) {
				ret = String.valueOf(++number);
			} else if ("-".equals(operation)) {
				if (number - 1 <= 0) {
					ret = "1";
				} else {
					number--;
					ret = String.valueOf(number);
				}

			}
		} catch (Exception e) {
		}
		return ret;
	}

	public static void attachDecimalWatcher(EditText edit) {
		edit.addTextChangedListener(new DecimalTextWatcher(edit));
	}

}
