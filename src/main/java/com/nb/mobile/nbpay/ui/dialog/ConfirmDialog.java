/*
 * Plain Dialog with a title, a message and confirm and cancel buttons laid out from dialog_common.
 * The title and message come from the constructor, and the button labels come from string
 * resources. onCreate fills the views and then passes both buttons to the ButtonBindListener,
 * which is where click handling is attached.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;

/**
 * 通用对话框
 */
public class ConfirmDialog extends Dialog {
	private TextView contentView;
	private String title;
	private String content;
	/**
	 * The default callback does nothing, so the buttons get no handlers unless setListener is
	 * called before onCreate.
	 */
	private ButtonBindListener listener = new EmptyButtonListener(this);
	private boolean singleButton;
	private String confirmText;
	private String cancelText;

	public ConfirmDialog(Context context, String title, String content) {
		super(context, R.style.FullHeightDialog);
		this.title = title;
		this.content = content;
		Resources res = context.getResources();
		this.confirmText = res.getString(R.string.newboom_confirm);
		this.cancelText = res.getString(R.string.newboom_cancel);
	}

	public void setListener(ButtonBindListener listener) {
		this.listener = listener;
	}

	/**
	 * contentView exists only after onCreate; calling this earlier throws a NullPointerException.
	 */
	public void setContent(String s) {
		contentView.setText(s);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_common);
		TextView titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		Button cancelButton = (Button) findViewById(R.id.cancel);
		Button confirmButton = (Button) findViewById(R.id.confirm);
		TextView dividerView = (TextView) findViewById(R.id.tv_diver);
		titleView.setText(title);
		setContent(content);
		confirmButton.setText(confirmText);
		// Single-button mode hides cancel and its divider; the listener still receives the hidden
		// button.
		if (singleButton) {
			cancelButton.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}else
			cancelButton.setText(cancelText);
		listener.onButtonsBound(confirmButton, cancelButton);
	}
}
