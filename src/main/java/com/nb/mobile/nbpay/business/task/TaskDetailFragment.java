/*
 * Task detail screen: it fills the task facts from the arguments, hides the apply area when the
 * task is sold out or ended, and expands two info panels on tap. Holding plus or minus goes
 * through onTouch, which starts a MinusThread or PlusThread that posts steps to BuyNumHandler
 * while the shared running flag is true. Buying requires login and a positive count, then passes
 * the arguments Bundle, with buyNum added, to FinishMethodFragment.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.DateUtil;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ui.NumberInput;

public class TaskDetailFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener{
	
    private TextView introduceText;
    private TextView finishMethodView;
    private TextView introduceContentText;
    private LinearLayout introduceLayout;
    private TextView finishMethodContent;
    private LinearLayout finishMethodLayout;
    private TextView downTimeText;
    private RelativeLayout applyLayout;
    /**
     * Package-visible so that BuyNumHandler can read and set it when a step message arrives.
     */
    EditText buyNumEdit;
    
    /**
     * Shared stop flag for both stepping threads: each loop continues only while it is true, so
     * clearing it ends whichever thread is running.
     */
    boolean  running;
    /**
     * Created along with the fragment, so the Handler binds to the Looper of the thread that
     * constructs the fragment; the threads post to it instead of touching buyNumEdit directly.
     */
    Handler handler = new BuyNumHandler(this);
    MinusThread minusThread;
    PlusThread plusThread;
    
    private void initViews(View v) {
    	buyNumEdit = (EditText)v.findViewById(R.id.buy_num);
    	downTimeText = (TextView) v.findViewById(R.id.down_time);
    	applyLayout = (RelativeLayout) v.findViewById(R.id.apply_layout);
    	
		v.findViewById(R.id.btn_buy).setOnClickListener(this);
		v.findViewById(R.id.btn_add).setOnClickListener(this);
		v.findViewById(R.id.btn_minus).setOnClickListener(this);
		
		v.findViewById(R.id.btn_add).setOnTouchListener(this);
		v.findViewById(R.id.btn_minus).setOnTouchListener(this);

        
        ((TextView)v.findViewById(R.id.profit)).setText(getArguments().getString("profit") + "%");	
        
        ((TextView)v.findViewById(R.id.task_time)).setText(getArguments().getString("beginTime") + "~" + getArguments().getString("endTime"));
        ((TextView)v.findViewById(R.id.bid_open_time)).setText(getArguments().getString("endTime"));
        ((TextView)v.findViewById(R.id.progress)).setText(ResourceUtil.getFormattedString(R.string.task_progress_tip, 
        		getArguments().getString("progress")));
        ((TextView)v.findViewById(R.id.name)).setText(getArguments().getString("name"));
        ((TextView)v.findViewById(R.id.amount)).setText(ResourceUtil.getFormattedString(R.string.amount_tip, 
        		StringUtil.formatMoney(getArguments().getString("amount"))));
        ((TextView)v.findViewById(R.id.due_time)).setText(getArguments().getString("dueTime") + "天");
        ((TextView)v.findViewById(R.id.bid_open_time)).setText(getArguments().getString("bidOpenTime"));
        String time = getArguments().getString("endTime");
        // The sold-out check comes first, so a task at exactly "100%" shows sold out even if its
        // end time has passed.
        if("100%".equals(getArguments().getString("progress"))) {
        	downTimeText.setText("已售完");
        	hideApplyLayout();
        }else {
        	// A "-1" result from DateUtil.remainingTime is treated as ended; any other result is
        	// shown as the remaining time.
        	if("-1".equals(DateUtil.remainingTime(time))) {
        		downTimeText.setText("任务已结束");
        		hideApplyLayout();
        	}else {
        		downTimeText.setText(DateUtil.remainingTime(time) + "后结束" );
        	}
        }
        
		v.findViewById(R.id.introduce).setOnClickListener(this);
		introduceText = (TextView)v.findViewById(R.id.introduce);
		introduceContentText = (TextView)v.findViewById(R.id.introduce_tv);
		introduceLayout = (LinearLayout)v.findViewById(R.id.introduce_layout);
		
		v.findViewById(R.id.task_finish_method).setOnClickListener(this);
		finishMethodView = (TextView)v.findViewById(R.id.task_finish_method);
		finishMethodContent = (TextView)v.findViewById(R.id.task_finish_method_tv);
		finishMethodLayout = (LinearLayout)v.findViewById(R.id.task_finish_method_layout);
    } 
    
    private void hideApplyLayout() {
		applyLayout.setVisibility(View.GONE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_detail, container, false);
		initTitleBar(v);
        initViews(v);
        initBackButton();
		setTitle("任务详情");
        return v;
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);	
    }
    
        
    @Override
    public void onDestroyView(){
        super.onDestroyView();
		setTitle("任务");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy:
			// A failed login check stops the buy flow before the count is validated.
			if(!LoginGuard.isLoggedIn(getActivity())) return;
			if(InputValidator.checkPositiveNumber(buyNumEdit, "认领份数不正确")) {
				// The same arguments Bundle is reused, so buyNum is also written into this
				// fragment's own arguments.
				Bundle bundle = getArguments();
				bundle.putString("buyNum", buyNumEdit.getText().toString());
				FinishMethodFragment fragment = new FinishMethodFragment();
				fragment.setArguments(bundle);
				((BaseActivity)getActivity()).showFragment(fragment, true);;
			}
			break;
		case R.id.btn_minus: 
			buyNumEdit.setText(NumberInput.adjustNumber(buyNumEdit, "-"));
			break;
		case R.id.btn_add: 
			buyNumEdit.setText(NumberInput.adjustNumber(buyNumEdit, "+"));
			break;
			

		case R.id.introduce:
			introduceContentText.setText(getArguments().getString("introduce"));
			toggleLayout(introduceLayout, introduceText);
			break;
		case R.id.task_finish_method:
			// This text is fixed here on each tap rather than read from the arguments, unlike the
			// introduction panel.
			finishMethodContent.setText("完成方式分为现场办理和示例代办两种" + "\n"
					+ "\n" + "现场办理需要用户支付保证金，保证金金额为申请任务总金额的1%，最多不超过2000.00元，申请成功后需在任务完成时间内到现场完成任务，若未完成则将没收保证金。"
					+ "\n" + "\n" + "示例代办需要全额支付申请任务金额，在支付成功后示例会在任务期限内帮用户完成任务，不需要用户自行去现场办理。");
			toggleLayout(finishMethodLayout, finishMethodView);
			break;
		default:
			break;
		}
	}

	/** 长按加减：按下时启动线程连续调整数量，抬起或取消时停止 **/
	private void controlStepThread(String method,  int action) {
        // onTouch passes the literal keys "mius" and "plus"; any other string does nothing.
        if("mius".equals(method)) {
        	// Each press starts a fresh thread. A tap shorter than 200 ms usually still yields one
        	// step: the thread passes its loop check, sleeps 200 ms, posts once, then sees running
        	// cleared by the release and exits.
        	if(action == MotionEvent.ACTION_DOWN) {
        		minusThread = new MinusThread(this);
        		running = true;
        		minusThread.start();
        	}else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        		if(minusThread != null) {
        			// Only the flag is cleared and the thread is not interrupted, so it exits
        			// after finishing its current wait and post.
        			running = false;
        		}
        	}else if(action == MotionEvent.ACTION_MOVE) {
        		if(minusThread != null) {
        			// Moving the finger keeps the loop on, or turns it back on; this does not
        			// restart a thread that has already exited.
        			running = true;
        		}
        	}
        	
        }else if("plus".equals(method)) {
        	if(action == MotionEvent.ACTION_DOWN) {
        		plusThread = new PlusThread(this);
        		// running is shared with the minus loop, so starting or stopping here also governs
        		// a MinusThread that is still running.
        		running = true;
        		plusThread.start();
        	}else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        		if(plusThread != null) {
        			running = false;
        		}
        	}else if(action == MotionEvent.ACTION_MOVE) {
        		if(plusThread != null) {
        			running = true;
        		}
        	}

        }
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {		
		case R.id.btn_minus: 
			controlStepThread("mius", event.getAction());
			break;
		case R.id.btn_add: 
			controlStepThread("plus", event.getAction());
			break;
		default:
			break;
		}
		// Returning true consumes every touch event on these buttons.
		return true;
	}

	
}
