/*
 * Date picker dialog whose title shows the selected date and is reformatted on each change. The
 * constructor records the device language, picks format 3 and sets the first title. onDateChanged
 * then refreshes the title through updateTitle.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Select date dialog
 * 
 */
public class LocalizedDatePickerDialog extends DatePickerDialog {

	/**
	 * One Calendar is reused and only year, month and day are set, so its other fields keep the
	 * values from creation.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private String language;
	private int titleFormat;

	public LocalizedDatePickerDialog(Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		language = Locale.getDefault().getLanguage();
		// 3 is outside the remapped range, so it stays 3 and updateTitle takes the last branch:
		// year, abbreviated weekday and month, and the day.
		setTitleFormat(3);
		updateTitle(year, monthOfYear, dayOfMonth);
	}

	// For English, formats 0, 1 and 2 are mapped to 2, 0 and 1
	private void adjustFormat() {
		if (language.equals(Locale.ENGLISH.getLanguage())) {
			switch (titleFormat) {
			case 0:
				titleFormat = 2;
				break;
			case 1:
				titleFormat = 0;
				break;
			case 2:
				titleFormat = 1;
				break;
			}
		}
	}

	private void updateTitle(int year, int month, int day) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		String title = null;
		// In English, setTitleFormat(1) stores 0 and lands here, which gives month and day without
		// the year.
		if (titleFormat == 0) {
			title = DateUtils.formatDateTime(getContext(),
					calendar.getTimeInMillis(), DateUtils.FORMAT_NO_YEAR);
		} else if (titleFormat == 2) {
			title = DateUtils.formatDateTime(getContext(),
					calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR
							| DateUtils.FORMAT_NO_MONTH_DAY);
		} else {
			title = DateUtils.formatDateTime(getContext(),
					calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR
							| DateUtils.FORMAT_SHOW_WEEKDAY
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_WEEKDAY
							| DateUtils.FORMAT_ABBREV_MONTH);
		}
		setTitle(title);
	}

	public void setTitleFormat(int formatType) {
		this.titleFormat = formatType;
		// The title is not redrawn here; a new format appears at the next onDateChanged.
		adjustFormat();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		updateTitle(year, month, day);
	}

	@Override
	public void show() {
		super.show();
	}

}
