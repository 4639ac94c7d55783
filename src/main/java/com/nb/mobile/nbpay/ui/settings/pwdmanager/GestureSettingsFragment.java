/*
 * Settings page for the gesture password: one switch turns it on or off, a second chooses whether
 * the drawn track is shown, and a link leads to changing the gesture. Turning it on and changing
 * it both open SetPasswordActivity for a result, and onActivityResult redraws every control from
 * GesturePwdSettings whatever the outcome. Turning it off or flipping the track switch writes
 * GesturePwdSettings at once, then redraws. refreshToggles is the one place that maps the stored
 * settings onto the controls, so each handler ends with it instead of trusting the button's own
 * state.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.gesture.GesturePwdSettings;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * The track switch and the modify link are visible only while GesturePwdSettings.isActivated() is true.
 */
public class GestureSettingsFragment extends BaseFragment implements View.OnClickListener {

	private ToggleButton gestureToggle;
	private LinearLayout trackLayout;
	private ToggleButton trackToggle;
	private TextView modifyPwdText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Puts back the password-management title when this view goes away; onCreateView set the
		// gesture title.
		setTitle("密码管理");
	}

	/**
	 * When the gesture is off, the track toggle keeps its last state but is hidden along with its
	 * row.
	 */
	private void refreshToggles() {
		if (GesturePwdSettings.getInstance().isActivated()) {
			setToggle(gestureToggle, true);
			trackLayout.setVisibility(View.VISIBLE);
			setToggle(trackToggle, GesturePwdSettings.getInstance().isShowTrack());
			modifyPwdText.setVisibility(View.VISIBLE);
		} else {
			setToggle(gestureToggle, false);
			trackLayout.setVisibility(View.GONE);
			modifyPwdText.setVisibility(View.GONE);
		}
	}

	private void bindViews(View view) {
		gestureToggle = (ToggleButton) view.findViewById(R.id.gestureToggle);
		trackLayout = (LinearLayout) view.findViewById(R.id.gestureTrack);
		trackToggle = (ToggleButton) view.findViewById(R.id.gestureTrackToggle);
		modifyPwdText = (TextView) view.findViewById(R.id.modifyGesturePwd);
		gestureToggle.setOnClickListener(this);
		trackToggle.setOnClickListener(this);
		modifyPwdText.setOnClickListener(this);
	}

	/**
	 * Keeps the checked state and the on/off drawable in step; every programmatic toggle change
	 * here goes through it.
	 */
	private void setToggle(ToggleButton toggleButton, boolean newState) {
		toggleButton.setChecked(newState);
		toggleButton.setBackgroundResource(newState ? R.drawable.on
				: R.drawable.off);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitle("手势密码");

		// 填充视图
		View rootView = inflater.inflate(
				R.layout.fragment_gesture_pwd_manager, container, false);

		bindViews(rootView);

		// Sets the controls from the stored settings before the view is returned, so they never
		// show the layout's defaults.
		refreshToggles();

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled screen refreshes the toggles too, so the gesture switch does not stay on
		// without a gesture.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// 修改手势密码成功更新ui
			NbLog.info("gesturepasswordbeenactivated", String.valueOf(data
					.getExtras().getBoolean("result")));
			refreshToggles();
			break;
		default:
			refreshToggles();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gestureToggle:
			// The click has already flipped the checked state, so isChecked() gives the new
			// choice: on opens setup without verification, off removes the gesture at once.
			if (gestureToggle.isChecked()) {
				Intent intent = new Intent(getActivity(),
						SetPasswordActivity.class);
				// onActivityResult never checks request code 3; every result is handled the same
				// way.
				startActivityForResult(intent, 3);
			} else {
				GesturePwdSettings.getInstance().removeCurrentUser();
				refreshToggles();
			}
			break;

		case R.id.gestureTrackToggle:
			if (trackToggle.isChecked()) {
				GesturePwdSettings.getInstance().setShowTrack(1);
			} else {
				GesturePwdSettings.getInstance().setShowTrack(0);
			}
			// setShowTrack takes 1 for shown and 0 for hidden; the redraw then shows the stored
			// value.
			refreshToggles();
			break;

		case R.id.modifyGesturePwd:
			Intent intent = new Intent(getActivity(),
					SetPasswordActivity.class);
			// With needVerify, SetPasswordActivity first asks for the old gesture.
			intent.putExtra("needVerify", true);
			startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
	}
}
