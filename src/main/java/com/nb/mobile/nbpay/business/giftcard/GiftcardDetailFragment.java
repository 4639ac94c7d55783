/*
 * Holds the detail screen's state, which the helper classes in this package read and write
 * directly. Tapping the denomination row sends a request whose CardValueCallback fills cardValues
 * and opens a picker. Holding plus or minus starts a thread that posts to handler about every 200
 * ms while repeating is true, and BuyNumHandler then changes buyNumEdit. The buy button checks
 * login and both inputs before building the confirm screen.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.util.ui.NumberInput;
import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

import java.util.List;

/**
 * Detail screen for one gift card. It shows the name, face value and discount from getArguments(), lets the
 * user pick a denomination and a quantity, then passes both to the confirm screen.
 */
public class GiftcardDetailFragment extends BaseFragment implements OnClickListener,OnTouchListener{
	GiftcardActivity activity;
	EditText buyNumEdit;
	/**
	 * Raw List that CardValueCallback fills with ValueInfo items; it stays null until the first
	 * successful reply.
	 */
	List cardValues;
	PlusRepeatThread plusThread;
	MinusRepeatThread minusThread;
	/**
	 * One stop flag shared by both repeat threads: set on press, cleared on release or cancel. A
	 * thread leaves its loop at the next check, so one more step can follow the release.
	 */
	boolean repeating;
	/**
	 * Denomination chosen through setCardValue; it is null until one is picked and is passed on as
	 * cardValue.
	 */
	private String cardValue;
	private TextView cardNameView,cardValueView,cardDiscountView;
	private TextView selectedValueView;

	Handler handler = new BuyNumHandler(this);
	
	private OnDismissListener valueSelectListener = new CardValueCancelListener(this); 
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_giftcard_detail, container, false);
		interceptClicks(view);
		initViews(view);
		
		// getActivity() must be a GiftcardActivity. requestCardValues and CardValueCancelListener both get the
		// loader from it.
		activity = (GiftcardActivity) getActivity();
		
		showTitleBar();
		setTitle("卡详情");
		
		return view;
	}
	
	private void initViews(View contentView){
		buyNumEdit = (EditText) contentView.findViewById(R.id.buy_num);
		contentView.findViewById(R.id.btn_buy).setOnClickListener(this);
		contentView.findViewById(R.id.btn_add).setOnClickListener(this);
		contentView.findViewById(R.id.btn_minus).setOnClickListener(this);
		contentView.findViewById(R.id.btn_add).setOnTouchListener(this);
		contentView.findViewById(R.id.btn_minus).setOnTouchListener(this);
		contentView.findViewById(R.id.cardvalue_layout).setOnClickListener(this);
		
		cardNameView = (TextView) contentView.findViewById(R.id.card_name);
		cardValueView = (TextView) contentView.findViewById(R.id.card_value);
		cardDiscountView = (TextView) contentView.findViewById(R.id.card_discount);
		selectedValueView = (TextView) contentView.findViewById(R.id.cardvalue_layout);
		
		cardNameView.setText(getArguments().getString("cardName"));
		
		cardValueView.setText("面值: "+getArguments().getString("cardValue"));
		cardDiscountView.setText("折扣: "+StringUtil.insertDecimalPoint(getArguments().getString("cardDiscount"))+"折");
		
		TextView infoView = (TextView) contentView.findViewById(R.id.card_info);
		infoView.setText(StringUtil.defaultIfEmpty(getArguments().getString("info"), "无"));
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * true opens the progress dialog with valueSelectListener as its dismiss listener; false
	 * closes the current one through the static dismissCurrent, as CardValueCallback does on an
	 * empty or failed reply.
	 */
	void showLoading(boolean visible){
		if(visible){
			ProgressDialogFragment.showWithContent(getFragmentManager(), -1, true,valueSelectListener);
		}
		else{
			ProgressDialogFragment.dismissCurrent();
		}
	}
	
	
	/**
	 * Shows the value formatted as money but keeps the raw string for the confirm screen; once
	 * set, the view no longer holds the prompt that checkBuyInput looks for.
	 */
	public void setCardValue(String value){
		selectedValueView.setText(StringUtil.formatMoney(value));
		cardValue = value;
	}
	
	@Override
	public void onDestroyView() {
		hideTitleBar();
		super.onDestroyView();
	}
	
	//长按加减按钮时连续调整购买数量
	private void handleRepeat(String key,int action){
		// key must be exactly "mius" or "plus", as onTouch passes it; any other key changes
		// nothing.
		boolean isMinus = "mius".equals(key);
		boolean isPlus = "plus".equals(key);
		
		if(isMinus){
			// Each press starts a new thread, which keeps running until ACTION_UP or ACTION_CANCEL
			// clears repeating.
			if(action == MotionEvent.ACTION_DOWN){
				minusThread = new MinusRepeatThread(this);
				// repeating is set before start() so that the new thread's first loop check
				// already sees true.
				repeating = true;
				minusThread.start();
			}
			else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
				if(minusThread != null){
					repeating = false;
				}					
			}
			else if(action == MotionEvent.ACTION_MOVE){
				if(minusThread != null){
					repeating = true;
				}	
			}
		}
		else if(isPlus){
			if(action == MotionEvent.ACTION_DOWN){
				plusThread = new PlusRepeatThread(this);
				repeating = true;
				plusThread.start();
			}
			else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
				if(plusThread != null){
					repeating = false;
				}					
			}
			else if(action == MotionEvent.ACTION_MOVE){
				if(plusThread != null){
					repeating = true;
				}	
			}
		}
	}
	
	/**
	 * Fails while the value view still shows the prompt 请选择面值, that is, before any denomination is
	 * set; after that, the quantity must pass checkPositiveNumber.
	 */
	private boolean checkBuyInput(){
		if(selectedValueView.getText().toString().equals("请选择面值")){
			ToastUtil.showText("请选择面值");
			return false;
		}
		return InputValidator.checkPositiveNumber(buyNumEdit, "购买数量不正确");
	}
	
	private void requestCardValues(){
		// Only an empty cardId stops here; a null one still goes to the loader.
		String cardId = getArguments().getString("cardId");
		if("".equals(cardId)){
			ToastUtil.showText("卡ID为空");
		}
		else{
			showLoading(true);
			// The listener is set before the request is sent, so the reply reaches a
			// CardValueCallback for this fragment.
			activity.getGiftcardLoader().setListener(new CardValueCallback(this));
			activity.getGiftcardLoader().requestOnSellValueList(cardId);
		}
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cardvalue_layout:
			requestCardValues();
			break;
		case R.id.btn_buy:
			if(LoginGuard.isLoggedIn(getActivity()) && checkBuyInput()){
				//点击购买按钮（充值信息确认界面）
				Bundle settings = new Bundle(getArguments());
				// The copy keeps every detail argument, but cardValue, which held the face value
				// text, is overwritten with the chosen denomination; buyNum is the raw quantity
				// text.
				settings.putString("cardValue", cardValue);
				settings.putString("buyNum", buyNumEdit.getText().toString());
				
				GiftcardConfirmFragment confirm = new GiftcardConfirmFragment(); 
				confirm.setArguments(settings);
				((BaseActivity) getActivity()).replaceFragment(confirm, "FRAGMENT_TAG_GIFTCARD_CONFIRM", true);
			}
			break;
		case R.id.btn_minus:
			buyNumEdit.setText(NumberInput.adjustNumber(buyNumEdit, "-"));
			break;
		case R.id.btn_add:
			buyNumEdit.setText(NumberInput.adjustNumber(buyNumEdit, "+"));
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.btn_minus:
			handleRepeat("mius", event.getAction());
			break;
		case R.id.btn_add:
			handleRepeat("plus", event.getAction());
			break;
		}
		// Returning true from ACTION_DOWN onward keeps the rest of the gesture coming to this
		// listener, including the ACTION_UP or ACTION_CANCEL that ends repeating.
		return true;
	}
}
