/*
 * Vertical index strip that draws a letter array from resources in equal-height rows and reports
 * which letter a finger is over. onTouchEvent maps the touch y to a row, updates the highlighted
 * row and the pressed flag, and calls invalidate. onDraw then redraws from that state, with a dim
 * overlay while pressed. The listener is called on every in-range down, move and up event, and on
 * any out-of-range touch.
 */
package com.nb.mobile.nbpay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * 首字母分组列表选择组建
 * 
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class LettersListView extends View {

	Paint paint;// 画笔
	

	
	/**
	 * -1 means no row is highlighted. It is set on down and move, and cleared on up, cancel and
	 * out-of-range touches.
	 */
	int selectedIndex = -1;
	private String[] letters;
	boolean pressed = false;


	public LettersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LettersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){

		letters = NbApp.getInstance().getResources()
				.getStringArray(R.array.sdk_uppercase_letters);

		paint = new Paint();// 创建画笔
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (pressed) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度
		NbLog.debug("w:"+getWidth()+"H:"+getHeight());
		// Integer division: with height 520 and 26 entries each row is 20 pixels, and any leftover
		// pixels stay below the last row.
		int singleHeight = height / letters.length;// 获取每一个字母的高度
		for (int i = 0; i < letters.length; i++) {

			// Text size is 80% of the smaller of row height and view width, so letters fit both
			// ways. A strip 30 wide with 20-pixel rows gives size 16.
			if (width > singleHeight) {
				paint.setTextSize((float) (singleHeight * 0.8));
			} else {
				paint.setTextSize((float) (width * 0.8));
			}

			paint.setColor(ResourceUtil.getColor(R.color.sdk_color_blue)); // 设置画笔颜色
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置为默认的字体并为粗体
			paint.setAntiAlias(true);// 设置抗锯齿

			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true); // 设置为假粗体
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			NbLog.debug("mLetters="+letters[i]);
			// The baseline sits at the bottom of row i, so row 0 draws at y = singleHeight.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			paint.reset();// 重置画笔
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Row height stays fractional here. The cast truncates toward zero, so y between
		// -rowHeight and 0 still maps to row 0. With 20-pixel rows, y=45 gives row 2.
		double rowHeight = (double) getHeight() / letters.length;
		final int index = (int) (event.getY() / rowHeight);
		
		// Touches above or below the rows clear the highlight and report an empty letter, whatever
		// the action.
		if (index < 0 || index >= letters.length) {
			pressed = false;
			selectedIndex = -1;
			invalidate();

			listener.onLetterTouched("", event);
			return true;
		}
		final String letter = letters[index];
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			pressed = true;

			listener.onLetterTouched(letter, event);
			selectedIndex = index;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:

			listener.onLetterTouched(letter, event);
			selectedIndex = index;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:

			pressed = false;
			listener.onLetterTouched(letter, event);
			selectedIndex = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		return true;
	}


	OnLetterTouchListener listener;

}
