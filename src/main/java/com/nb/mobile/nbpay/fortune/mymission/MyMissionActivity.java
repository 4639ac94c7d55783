/*
 * Builds a three-tab screen of task orders, with one MissionListFragment per status code, inside
 * the BaseActivity frame. onCreate gives each fragment its status and a flag marking the first
 * page, binds each tab TextView and hands the pages to a ViewPager. Tab clicks move the pager, and
 * page changes mark the matching tab as selected. STATUSES and TAB_IDS must therefore keep the
 * same order and length.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.config2.PayLabels;
import com.nb.mobile.nbpay.fortune.mymission.adapter.MissionPagerAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务: one page of task orders per task status (00 进行中, 01 已完成, 02 失败).
 */
public class MyMissionActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private static final String[] STATUSES = { "00", "01", "02" };
	/**
	 * Parallel to STATUSES: index i is both the pager position and the tab view for STATUSES[i].
	 */
	private static final int[] TAB_IDS = { R.id.mission_tab_0, R.id.mission_tab_1, R.id.mission_tab_2 };

	private ViewPager pager;
	private TextView[] tabs = new TextView[STATUSES.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的任务");
		getLayoutInflater().inflate(R.layout.activity_my_mission,
				(ViewGroup) findViewById(R.id.layout_frament), true);
		List<MissionListFragment> pages = new ArrayList<MissionListFragment>();
		for (int i = 0; i < STATUSES.length; i++) {
			MissionListFragment fragment = new MissionListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("status", STATUSES[i]);
			bundle.putBoolean("first", i == 0);
			fragment.setArguments(bundle);
			pages.add(fragment);
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
			tabs[i].setText((String) PayLabels.TASK_STATUS_LABELS.get(STATUSES[i]));
			tabs[i].setOnClickListener(this);
		}
		pager = (ViewPager) findViewById(R.id.mission_pager);
		// A limit equal to the page count keeps all three fragments alive, so switching tabs does
		// not rebuild them.
		pager.setOffscreenPageLimit(STATUSES.length);
		pager.setAdapter(new MissionPagerAdapter(getSupportFragmentManager(), pages));
		pager.addOnPageChangeListener(this);
		// Marks the first tab as selected for the starting page.
		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				pager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
