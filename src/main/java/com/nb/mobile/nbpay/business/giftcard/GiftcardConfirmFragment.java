/*
 * Drives the gift card order confirmation screen: it shows the card from its arguments, fills in a
 * shipping address, optionally gathers invoice data, validates it and submits the order.
 * onCreateView binds the views and computes the two payable amounts in bindViews, then
 * setupLoaders starts the first address query. The package's callback and listener classes write
 * back into the package-private fields (mAddresses, mRateList, needInvoice and the text views), so
 * those views must be bound before any request returns. Confirm runs checkInput and then
 * submitOrder, and OrderSubmitCallback turns the reply into the success screen.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.category.CategoryInfo;
import com.nb.mobile.nbpay.category.ValueHolder;
import com.nb.mobile.nbpay.api.model.OrderInfo;
import com.nb.mobile.nbpay.business.adapter.AddressAdapter;
import com.nb.mobile.nbpay.business.adapter.ProductAdapter;
import com.nb.mobile.nbpay.business.request.InvoiceRequest;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.CategoryDetailListDialog;
import com.nb.mobile.nbpay.ui.dialog.LocalizedDatePickerDialog;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.ui.dialog.SelectAddressDialogFragment;
import com.nb.mobile.nbpay.ui.settings.address.ReceiveAddressManager;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.TextHighlighter;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GiftcardConfirmFragment extends BaseFragment implements View.OnClickListener {
	private View contentView;
	/**
	 * These two images form the invoice switch; tapping either one hides it and shows the other.
	 */
	private ImageView img_add_off, img_add_on;
	/**
	 * Created in bindViews; requestCategoryRate sets a new listener on it before each request.
	 */
	InvoiceRequest mInvoiceRequest;
	TextView tv_category_rate;
	TextView tv_invoice_detail;
	TextView tv_invoice_date;
	TextView tv_invoice_date_end;
	EditText et_invoice_title;
	EditText et_invoice_location;
	EditText et_invoice_note;
	TextView tv_add_list_name;
	TextView tv_add_list_city;
	TextView tv_add_list_add;
	TextView tv_add_list_phone;
	/**
	 * Filled by AddressLoadCallback and AddressListCallback; when it is null or empty,
	 * chooseAddress queries again instead of opening the picker.
	 */
	List mAddresses;
	/**
	 * Invoice flag: "1" when an invoice is wanted, "0" otherwise; checkInput, submitOrder and
	 * OrderSubmitCallback all branch on it.
	 */
	String needInvoice = "0";
	List mRateList;
	private ReceiveAddressManager mReceiveAddressManager;
	ReceiveAddressManager mChooseAddressManager;
	GiftcardActivity activity;
	private List mInvoiceList;
	private TextView tv_category;
	private TextView tv_category_detail;
	TextView tv_invoice_account;
	private TextView mCardValueView;
	private double cardDiscountValue;
	private String cardDiscountStr;
	private String invoiceAmountStr;
	private TextView mBuyNum;
	private TextView mOrderDesc;
	private TextView mCardNameView;
	/**
	 * The invoice amount computed in bindViews; checkInput rejects any entered invoice amount
	 * above it.
	 */
	double invoiceAmountvalue;
	/**
	 * Shared by every loading dialog this fragment shows.
	 */
	private OnDismissListener dismissListener=new ConfirmCancelListener(this);
	/**
	 * Returns true only when an address is present and, with the invoice switched on, every
	 * invoice field passes in the order listed; the first failing check reports itself and stops.
	 * An address counts as present when the phone field is not blank; without one the method falls
	 * through to the final false.
	 */
	private boolean checkInput() {
		if(StringUtil.isBlank(tv_add_list_phone.getText().toString())){
			
			ToastUtil.showText("收货地址不能为空");
		}else{
			if("1".equals(needInvoice)){
				if (!InputValidator.checkTextNotEmpty(tv_invoice_account, "发票金额")) {
					return false;
				}
				// Example: with invoiceAmountvalue 196.0, an entry of 200 is rejected and 190
				// passes.
				double invoiceAmount = Double.valueOf(tv_invoice_account.getText().toString());
				if(invoiceAmount>invoiceAmountvalue){
					ToastUtil.showText("发票金额不能大于礼品卡金额");
					return false;
				}
				if (!InputValidator.checkNotEmpty(et_invoice_title, "发票抬头")) {
					return false;
				}
				if (!InputValidator.checkTextNotEmpty(tv_category_rate, "行业分类")) {
					return false;
				}
				if (!InputValidator.checkTextNotEmpty(tv_invoice_detail, "开票明细")) {
					return false;
				}
				if (!InputValidator.checkTextNotEmpty(tv_invoice_date, "开票日期")) {
					return false;
				}
				if (!InputValidator.checkTextNotEmpty(tv_invoice_date_end, "截止日期")) {
					return false;
				}
				// Both dates hold the yyyy-MM-dd style text written by the date listeners.
				if (!InputValidator.checkDateRange(tv_invoice_date,tv_invoice_date_end,"yyyy-MM-dd", "开票日期需在截止日期之前")) {
					return false;
				}
				if (!InputValidator.checkNotEmpty(et_invoice_location, "发票地域")) {
					return false;
				}
				return true;
			}else{
				return true;
			}
		}
		return false;
	}

	/**
	 * Loading stays shown until RateListCallback answers, and that callback hides it on an empty
	 * list or an error.
	 */
	private void requestCategoryRate() {
		showLoading(true);
		mInvoiceRequest.setListener(new RateListCallback(this));
		mInvoiceRequest.requestInvoiceCategoryRate();
	}

	/**
	 * Builds the detail choices from the comma-separated text that setCategory stored, so "A,B"
	 * gives two entries. Without a chosen category, it only hides loading and shows a toast.
	 */
	private void showCategoryDetailDialog() {
		showLoading(true);
		String categoryName = tv_category_rate.getText().toString();
		if(!StringUtil.isBlank(categoryName)){
			String detail = tv_category_detail.getText().toString();
			String[] details = detail.split(",");
			mInvoiceList = new ArrayList();
			for (String string : details) {
				ValueHolder v = new ValueHolder(string);
				mInvoiceList.add(v);
			}
			if(!mInvoiceList.isEmpty()){
				CategoryDetailListDialog dialog = CategoryDetailListDialog.show(getFragmentManager());
				dialog.setItems(mInvoiceList);
				dialog.setAdapter(new ProductAdapter(getActivity()));
				dialog.reshow();
			}else{
				showLoading(false);
				ToastUtil.showText("暂无开票明细");
			}
		}else{
			showLoading(false);
			ToastUtil.showText("请先选择行业分类");
		}

	}

	/**
	 * Shows or hides every invoice row together.
	 */
	private void setInvoiceVisibility(int visibility) {
		contentView.findViewById(R.id.invoice_note_layout).setVisibility(visibility);
		contentView.findViewById(R.id.invoice_location_layout).setVisibility(visibility);
		contentView.findViewById(R.id.invoice_date_end_layout).setVisibility(visibility);
		contentView.findViewById(R.id.invoice_date_layout).setVisibility(visibility);
		contentView.findViewById(R.id.invoice_detail_layout).setVisibility(visibility);
		contentView.findViewById(R.id.invoice_hangye_layout).setVisibility(visibility);
		contentView.findViewById(R.id.invoice_account_layout).setVisibility(visibility);
		contentView.findViewById(R.id.invoice_title_layout).setVisibility(visibility);
		// categoryrate_layout is also the category text view bound in bindViews, so hiding the
		// rows hides that text too.
		contentView.findViewById(R.id.categoryrate_layout).setVisibility(visibility);
		
	}

	/**
	 * Two managers keep the two address queries apart. The first queries at once and reports
	 * through AddressLoadCallback; the second queries only from chooseAddress and reports through
	 * AddressListCallback.
	 */
	private void setupLoaders() {
		mReceiveAddressManager = new ReceiveAddressManager();
		mReceiveAddressManager.setCallback(new AddressLoadCallback(this));
		mReceiveAddressManager.queryAddresses();
		mChooseAddressManager = new ReceiveAddressManager();
		mChooseAddressManager.setCallback(new AddressListCallback(this));
	}

	/**
	 * Reuses mAddresses once it is loaded. Otherwise it queries again, and AddressListCallback
	 * sets an address without opening the picker.
	 */
	private void chooseAddress() {
		showLoading(true);
		if(mAddresses==null ||mAddresses.isEmpty()){
			mChooseAddressManager.queryAddresses();
		}else{
			SelectAddressDialogFragment selectDialog = SelectAddressDialogFragment.show(getFragmentManager());
			selectDialog.setAddresses(mAddresses);
			selectDialog.setAdapter(new AddressAdapter(getActivity()));
			selectDialog.displayDialog();
		}

	}

	/**
	 * Cancelling the progress dialog cancels the rate and address requests it waits for, through
	 * ConfirmCancelListener.
	 */
	void showLoading(boolean show) {
		if (show)
			ProgressDialogFragment.showWithContent(getFragmentManager(), -1, true, dismissListener);
		else
			ProgressDialogFragment.dismissCurrent();
	}

	/**
	 * The picker opens on today's date; Calendar.MONTH is zero-based, as DatePickerDialog expects,
	 * and the chosen date goes to the given listener.
	 */
	private void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
		Calendar now = Calendar.getInstance();
		LocalizedDatePickerDialog dlg = new LocalizedDatePickerDialog(getActivity(), listener, now.get(Calendar.YEAR),
				now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		dlg.show();
	}

	/**
	 * Values go onto OrderInfo setters by position, not by name. setCreateTime takes the invoice
	 * flag, setOrderType the invoice amount in fen, and the address goes into setInvoicePrice,
	 * setPayAmount and setPayStatus.
	 */
	private void submitOrder() {
		// The listener is set before createCardOrder so that this order's reply reaches
		// OrderSubmitCallback.
		activity.getGiftcardLoader().setListener(new OrderSubmitCallback(this));
		OrderInfo orderInfo=new OrderInfo();
		// cardId, cardValue and buyNum come straight from the fragment arguments.
		orderInfo.setOrderId(getArguments().getString("cardId"));
		orderInfo.setOrderName(getArguments().getString("cardValue"));
		orderInfo.setOrderAmount(getArguments().getString("buyNum"));
		orderInfo.setCreateTime(needInvoice);
		if("1".equals(needInvoice)){
			// The invoice amount as entered (yuan, up to 2 decimals) is sent in fen.
			orderInfo.setOrderType(StringUtil.toCents(tv_invoice_account.getText().toString()));
			orderInfo.setCardNum(tv_category_rate.getText().toString());
			orderInfo.setCardValue(tv_invoice_date.getText().toString());
			orderInfo.setOrderPrice(tv_invoice_date_end.getText().toString());
			orderInfo.setOrderStatus(tv_invoice_detail.getText().toString());
			orderInfo.setPayMethods(et_invoice_location.getText().toString());
			orderInfo.setDiscountAmount(et_invoice_note.getText().toString());
			orderInfo.setTradeOrderId(et_invoice_title.getText().toString());
		}
		orderInfo.setInvoicePrice(tv_add_list_name.getText().toString());
		orderInfo.setPayAmount(tv_add_list_phone.getText().toString());
		// City and street are joined without a separator.
		orderInfo.setPayStatus(tv_add_list_city.getText().toString()+tv_add_list_add.getText().toString());
		// The note text is sent as the remark even when the invoice rows are hidden.
		orderInfo.setRemark(et_invoice_note.getText().toString());
		activity.getGiftcardLoader().createCardOrder(orderInfo);
	}

	/**
	 * Also computes the discounted card and invoice amounts from the arguments, so buyNum,
	 * cardValue, cardDiscount and invoiceDiscount must all be present and numeric.
	 */
	private void bindViews(View view) {
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
		view.findViewById(R.id.address_layout).setOnClickListener(this);
		view.findViewById(R.id.invoice_detail).setOnClickListener(this);
		img_add_off = (ImageView) view.findViewById(R.id.img_add_off);
		img_add_on = (ImageView) view.findViewById(R.id.img_add_on);
		img_add_off.setOnClickListener(this);
		img_add_on.setOnClickListener(this);
		mCardValueView= (TextView) view.findViewById(R.id.card_value);
		mBuyNum=(TextView) view.findViewById(R.id.buy_num);
		mCardNameView=(TextView) view.findViewById(R.id.name);
		mCardValueView.setText("面值"+StringUtil.formatMoney(getArguments().getString("cardValue"))+"元");
		mBuyNum.setText("X "+getArguments().getString("buyNum"));
		mCardNameView.setText(getArguments().getString("cardName"));
		// Skips the two-character prefix "面值" and the trailing "元", so only the amount is
		// highlighted.
		TextHighlighter.highlightRange(mCardValueView, 2, mCardValueView.getText().toString().length()-1);
		// Skips the "X " prefix and highlights only the count.
		TextHighlighter.highlightRange(mBuyNum, 2, mBuyNum.getText().toString().length());
		int num = Integer.parseInt(getArguments().getString("buyNum"));
		double value = Double.valueOf(getArguments().getString("cardValue"));
		double cardDiscount=Double.valueOf(getArguments().getString("cardDiscount"));
		double invoiceDiscount=Double.valueOf(getArguments().getString("invoiceDiscount"));
		// The discount is divided by 100 twice: buyNum 2, cardValue 10000 and cardDiscount 95 give
		// 2 * 10000 * 95 / 10000 = 190.0.
		cardDiscountValue=num*value*cardDiscount/100/100;
		// new BigDecimal(double) writes out the double's exact value, so 190.0 becomes "190"
		// before formatAmount shapes it.
		cardDiscountStr=new BigDecimal(cardDiscountValue).toString();
		cardDiscountStr=StringUtil.formatAmount(cardDiscountStr);
		// Same formula with invoiceDiscount: 98 gives 196.0 for the numbers above.
		invoiceAmountvalue=num*value*invoiceDiscount/100/100;
		invoiceAmountStr=new BigDecimal(invoiceAmountvalue).toString();
		invoiceAmountStr=StringUtil.formatAmount(invoiceAmountStr);
		mOrderDesc=(TextView) view.findViewById(R.id.order_desc_tip_id);
		// The order tip starts in its no-invoice form; onClick swaps it whenever the invoice
		// switch changes.
		String text=ResourceUtil.getFormattedString(R.string.orderdesc_tip, StringUtil.formatMoney(getArguments().getString("cardValue")),getArguments().getString("cardDiscount")+"%",StringUtil.formatAmount(cardDiscountStr));
		mOrderDesc.setText(text);
		tv_add_list_name = (TextView) view.findViewById(R.id.add_list_name);
		tv_add_list_city = (TextView) view.findViewById(R.id.add_list_city);
		tv_add_list_add = (TextView) view.findViewById(R.id.add_list_add);
		tv_add_list_phone = (TextView) view.findViewById(R.id.add_list_phone);
		view.findViewById(R.id.categoryrate_layout).setOnClickListener(this);
		et_invoice_title = (EditText) view.findViewById(R.id.invoice_title);
		tv_invoice_account = (TextView) view.findViewById(R.id.invoice_account);
		tv_invoice_detail = (TextView) view.findViewById(R.id.invoice_detail);
		tv_invoice_date = (TextView) view.findViewById(R.id.invoice_date);
		tv_invoice_date_end = (TextView) view.findViewById(R.id.invoice_date_end);
		et_invoice_location = (EditText) view.findViewById(R.id.invoice_location);
		et_invoice_note = (EditText) view.findViewById(R.id.invoice_note);
		// The invoice amount field starts at the computed invoice amount.
		tv_invoice_account.setText(invoiceAmountStr);
		// This id is also the click target set above, so tapping the category text requests the
		// rate list.
		tv_category_rate = (TextView) view.findViewById(R.id.categoryrate_layout);
		tv_category = (TextView) view.findViewById(R.id.rate);
		tv_category_detail = (TextView) view.findViewById(R.id.categoryDetail);
		mInvoiceRequest = new InvoiceRequest();
		tv_invoice_date.setOnClickListener(this);
		tv_invoice_date_end.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_giftcard_confirm, container, false);

		interceptClicks(contentView);
		// The host must be a GiftcardActivity, because submitOrder gets its order loader from it.
		activity = (GiftcardActivity) getActivity();
		bindViews(contentView);
		setupLoaders();
		setTitle("确认订单");
		showTitleBar();
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Writes one address into the four fields; checkInput treats a non-blank phone field as having
	 * an address.
	 */
	public void setAddress(ShippingAddress address) {
		tv_add_list_name.setText(address.getReceiverName());
		tv_add_list_city.setText(address.getCity());
		tv_add_list_add.setText(address.getAddress());
		tv_add_list_phone.setText(address.getReceiverPhone());
	}

	public void setInvoiceDetail(ValueHolder invoiceItem) {
		tv_invoice_detail.setText(invoiceItem.getValue());
	}

	/**
	 * Also picks the first comma-separated detail as the default, so "A,B" preselects "A"; the
	 * full list stays in tv_category_detail for showCategoryDetailDialog.
	 */
	public void setCategory(CategoryInfo category) {
		tv_category_rate.setText(category.getCategoryName());
		tv_category.setText(category.getRate());
		tv_category_detail.setText(category.getCategoryDetail());
		String detail = tv_category_detail.getText().toString();
		String[] details = detail.split(",");
		tv_invoice_detail.setText(details[0]);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after super, so the card detail title is shown once this view goes away.
		setTitle("卡详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_layout:// 选择收货地址
			chooseAddress();
			break;
		case R.id.invoice_detail:// 开票明细
			showCategoryDetailDialog();
			break;
		case R.id.invoice_date:// 开票日期
			showDatePicker(new InvoiceDateListener(this));
			break;
		case R.id.invoice_date_end:// 结束日期
			showDatePicker(new InvoiceEndDateListener(this));
			break;
		case R.id.categoryrate_layout:// 行业分类
			requestCategoryRate();
			break;
		// Switching the invoice on shows the invoice rows and rewrites the tip with
		// invoiceDiscount and the invoice amount; switching it off restores the card discount
		// text.
		case R.id.img_add_off:// 打开发票
			img_add_on.setVisibility(View.VISIBLE);
			img_add_off.setVisibility(View.GONE);
			needInvoice = "1";
			String texton=ResourceUtil.getFormattedString(R.string.orderdesc_tip, StringUtil.formatMoney(getArguments().getString("cardValue")),getArguments().getString("invoiceDiscount")+"%",invoiceAmountStr);
			mOrderDesc.setText(texton);
			setInvoiceVisibility(View.VISIBLE);
			break;
		case R.id.img_add_on:// 关闭发票
			img_add_off.setVisibility(View.VISIBLE);
			img_add_on.setVisibility(View.GONE);
			needInvoice = "0";
			String textoff=ResourceUtil.getFormattedString(R.string.orderdesc_tip, StringUtil.formatMoney(getArguments().getString("cardValue")),getArguments().getString("cardDiscount")+"%",cardDiscountStr);
			mOrderDesc.setText(textoff);
			setInvoiceVisibility(View.GONE);
			break;

		case R.id.btn_confirm:
			// The order is sent only when every check passes.
			if(checkInput()){
				submitOrder();
			}
			break;
		default:
			break;
		}
	}
}
