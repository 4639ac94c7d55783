package com.nb.mobile.nbpay.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.adapter.ViewPagerAdapter;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-page swipe guide. It ends from the last page's button, or when a drag ends without moving
 * the pager (scroll state dragging, then idle), but only while position 2 is selected.
 */
public class TiroHelpActivity extends Activity {

	private ViewPager viewPager;
	private List pageViews;//左右滑动的页卡集合
	private LayoutInflater layoutInflater;
	private View firstPageView,secondPageView,lastPageView;//定义视图
	private ImageView[] pointViews;//导航小点
	int firstScrollState;
	int secondScrollState;
	int selectedPage;//停止滑动的页面下标
	private int currentPage;//当前导航小点索引
	boolean firstReturn = true;
	boolean firstScroll = true;//是否第一次滑动
	private boolean turnMode;//跳转模式
	private boolean navigated;//是否已经跳转
	private ViewPagerAdapter pagerAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiro_help);
		// initPages must run first: initPoints sizes its dots from pageViews, and
		// setupPageListener uses the viewPager found there.
		initPages();
		initPoints();//初始化导航
		setupPageListener();//初始化滑动监听
		// A missing extra counts as true, so finishing the guide opens MainBaseActivity. False
		// only closes the guide.
		turnMode = getIntent().getBooleanExtra("turnMode", true);
		
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}
	
	private void initPoints(){
		LinearLayout pointLayout = (LinearLayout) findViewById(R.id.ll_point);
		// ll_point needs at least as many ImageView children as there are pages (three). With
		// fewer, getChildAt gives null and the next line throws.
		pointViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++){
			pointViews[i] = (ImageView) pointLayout.getChildAt(i);
			pointViews[i].setBackgroundResource(R.drawable.point);
		}
		currentPage = 0;
		pointViews[currentPage].setBackgroundResource(R.drawable.point_choose);
	}
	
	final boolean isIdle(int state){
		return  state == ViewPager.SCROLL_STATE_IDLE;
	}
	
	private void initPages(){
		//有序集合
		pageViews = new ArrayList();
		layoutInflater = getLayoutInflater();
		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		firstPageView = layoutInflater.inflate(R.layout.item_tiro_help, null);
		secondPageView = layoutInflater.inflate(R.layout.item_tiro_help, null);
		lastPageView = layoutInflater.inflate(R.layout.item_tiro_help_last, null);
		//拜访页面集合
		pageViews.add(firstPageView);
		pageViews.add(secondPageView);
		pageViews.add(lastPageView);
		
		//页卡控件
		ImageView imageView = (ImageView) firstPageView.findViewById(R.id.itro_help_img);
		ImageView imageView2 = (ImageView) secondPageView.findViewById(R.id.itro_help_img);
		ImageView imageView3 = (ImageView) lastPageView.findViewById(R.id.itro_help_img);
		Button btn = (Button) lastPageView.findViewById(R.id.itro_help_btn);
		
		imageView.setBackgroundResource(R.drawable.guide_1);
		imageView2.setBackgroundResource(R.drawable.guide_2);
		imageView3.setBackgroundResource(R.drawable.guide_3);
		btn.setOnClickListener(new GuideButtonListener(this));
		

	}
	
	final void selectPoint(int position){
		// Out-of-range positions and re-selecting the current dot are ignored, so exactly one dot
		// stays highlighted.
		if(position < 0 || position > pageViews.size() - 1 || currentPage == position){
			return;
		}
		pointViews[position].setBackgroundResource(R.drawable.point_choose);
		pointViews[currentPage].setBackgroundResource(R.drawable.point);
		currentPage = position;
	}
	
	final boolean isNavigated(){
		return navigated;
	}
	
	//是否选中了最后一页
	private boolean isLastPageSelected(){
		// selectedPage is the last position passed to the listener's onPageSelected(). 2 is the index of the
		// third page.
		return selectedPage == 2;
	}
	
	final boolean isDragEndedInPlace(){
		// True when the first recorded state after a reset was dragging and the next one was idle,
		// with no settling between them.
		return firstScrollState == ViewPager.SCROLL_STATE_DRAGGING && secondScrollState == ViewPager.SCROLL_STATE_IDLE;
	}

	final void resetScrollFlags(){
		firstScroll = true;
		firstReturn = true;
	}
	
	private void markNavigated(){
		navigated = true;
	}

	private void setupPageListener(){
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * Does nothing unless the last selected position was 2.
	 */
	final void finishGuide(){
		if(!isLastPageSelected()){
			return;
		}
		
		if(turnMode){
			startActivity(new Intent(this, MainBaseActivity.class));
			finish();
			// Once navigated is true, the listener's onPageSelected() stops updating selectedPage and the dots.
			markNavigated();
		}else{
			finish();
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {

		return false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
	
	
}
