/*
 * Shows the QR code for a task order. onCreateView inflates the layout, binds the image view, then
 * builds a bitmap from the "orderNo" argument plus the type "task" and displays it. The title is
 * set when the view is created and set back when the view is destroyed. The bitmap is kept until
 * onDestroy recycles it.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.QrCodeUtils;

import java.util.HashMap;
import java.util.Map;

public class MissionQrCodeFragment extends BaseFragment {
	private View rootView;

	/**
	 * 二维码视图
	 */
	private ImageView qrCodeView;
	
	/**
	 * 二维码图片
	 */
	private Bitmap qrBitmap;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitle("任务二维码");
		rootView = inflater.inflate(R.layout.fragment_qrcode_mission, null);

		// bindViews must run before loadQrCode, which writes to qrCodeView.
		bindViews(rootView);
		
		loadQrCode();

		return rootView;
	}
	
	/**
	 * 加载二维码
	 */
	private void loadQrCode(){
		Map param=new HashMap();
		param.put("orderNo", getArguments().getString("orderNo"));
		param.put("type", "task");
		qrBitmap=QrCodeUtils.createQrCode(param,getActivity());
		qrCodeView.setImageBitmap(qrBitmap);
	}
	
	/**
	 * 绑定视图
	 */
	private void bindViews(View rootView){
		qrCodeView=(ImageView) rootView.findViewById(R.id.qrcode);
	}

	@Override
	public void onDestroyView() {
		setTitle("我的任务");
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		
		// Recycling frees the bitmap's pixel memory, and nulling the field makes a second call
		// skip the recycle.
		if(qrBitmap!=null){
			qrBitmap.recycle();
			qrBitmap=null;
		}
		
		super.onDestroy();
	}	
}
