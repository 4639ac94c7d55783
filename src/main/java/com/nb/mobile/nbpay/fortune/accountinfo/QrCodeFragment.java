/*
 * Shows the user's QR code, loading it from a file in the app's files directory when present and
 * otherwise generating it from session fields and saving it there. The bitmap is kept in a field
 * so a recreated view reuses it, and onDestroy recycles it.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.QrCodeUtils;

public class QrCodeFragment extends BaseFragment implements OnClickListener {
	private MyQRCodeActivity activity;
	private ImageView qrImageView;
	private View rootView;
	private Bitmap qrBitmap;
	private File qrFile;

	/**
	 * Does nothing while qrBitmap is set; the file name comes from AccountManager, so a saved file
	 * is reused for as long as that name stays the same.
	 */
	private void loadQrCode() {
		if (qrBitmap == null) {
			qrFile = new File(activity.getFilesDir(),
					AccountManager.getQrCodeFileName());
			if (qrFile.exists()) {
				qrBitmap = BitmapFactory.decodeFile(qrFile.getPath());
				qrImageView.setImageBitmap(qrBitmap);
			} else {
				// The encoded map holds the user id, the login id as phone, the name and a fixed
				// type of transfer.
				Map<String, String> vals = new HashMap<String, String>();
				vals.put("userId", AccountSession.getInstance().getUserId());
				vals.put("phone", AccountSession.getInstance().getLoginId());
				vals.put("name", AccountSession.getInstance().getUserName());
				vals.put("type", "transfer");
				qrBitmap = QrCodeUtils.createQrCode(vals, activity);
				qrImageView.setImageBitmap(qrBitmap);
				QrCodeUtils.saveBitmap(qrFile, qrBitmap);
			}
		}
	}

	private void initViews(View rootView) {
		// loadQrCode needs this activity for the files directory and for createQrCode, so
		// initViews must run first.
		activity = (MyQRCodeActivity) getActivity();
		qrImageView = (ImageView) rootView.findViewById(R.id.qrcode);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitleRes(R.string.account_qrCode);
		rootView = inflater.inflate(R.layout.fragment_qrcode, null);
		initViews(rootView);
		loadQrCode();
		return rootView;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (qrBitmap != null) {
			qrBitmap.recycle();
			// Cleared after recycling so a later loadQrCode rebuilds the bitmap instead of showing
			// a recycled one.
			qrBitmap = null;
		}
		super.onDestroy();
	}
}
