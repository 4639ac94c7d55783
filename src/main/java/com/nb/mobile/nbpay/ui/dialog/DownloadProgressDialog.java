/*
 * Shows download progress as a bar, a size line in megabytes and a percentage. Call inflateLayout
 * first, because it creates every view the setters use. Then call setMax before updateSize or
 * updatePercent, since both divide by the stored maximum.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 文件下载进度条对话框
 */
public class DownloadProgressDialog extends Dialog {

	private LinearLayout contentLayout;
	private ProgressBar progressBar;
	private TextView sizeText;
	private TextView percentText;
	/**
	 * Byte total set by setMax and shared by both text updates.
	 */
	private int maxProgress;

	public DownloadProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void inflateLayout(Context context) {
		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.download_progress, null);
		percentText = (TextView) contentLayout.findViewById(R.id.percent);
		sizeText = (TextView) contentLayout.findViewById(R.id.progress);
		progressBar = (ProgressBar) contentLayout.findViewById(R.id.download_bar);
		setContentView(contentLayout);
	}

	/**
	 * Divides by 1048576 and rounds half-up to two places, so 1572864 of 3145728 bytes reads
	 * "1.50M/3.00M".
	 */
	public void updateSize(int downloadedBytes) {
		StringBuffer sb = new StringBuffer();
		double bytesPerMb = 1048576.0D;
		BigDecimal currentMb = new BigDecimal((double) downloadedBytes / bytesPerMb);
		currentMb = currentMb.setScale(2, BigDecimal.ROUND_HALF_UP);
		sb.append(currentMb);
		sb.append("M/");
		BigDecimal maxMb = new BigDecimal((double) maxProgress / bytesPerMb);
		maxMb = maxMb.setScale(2, BigDecimal.ROUND_HALF_UP);
		sb.append(maxMb).append("M");
		sizeText.setText(sb.toString());
	}

	public void setMax(int max) {
		maxProgress = max;
		progressBar.setMax(max);
	}

	/**
	 * With the same numbers, 1572864 / 3145728 * 100 gives "50%"; with a maximum of 0 the division
	 * yields NaN or infinity instead of a number.
	 */
	public void updatePercent(int downloadBytes) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		String percent = nf.format((float) downloadBytes / (float) maxProgress * 100F);
		StringBuilder sb = new StringBuilder(percent);
		sb.append("%");
		percentText.setText(sb.toString());
	}
}
