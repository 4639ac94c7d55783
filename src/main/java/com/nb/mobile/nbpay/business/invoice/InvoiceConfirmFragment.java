/*
 * Shows the invoice details entered on InvoiceFragment, read from its arguments, together with a
 * shipping address and a front money figure, and places the invoice order. On creation it binds
 * the views first and then sets up three loaders: an InvoiceRequest that reports to
 * InvoiceOrderCallback, and two address managers whose callbacks write the shared addresses list
 * and the address views. Tapping the address area opens a picker from the cached list or
 * re-queries. Tapping the pay button sends the order with the address currently shown.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.AddressAdapter;
import com.nb.mobile.nbpay.business.request.InvoiceRequest;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.AddressListDialogFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.ui.settings.address.ReceiveAddressManager;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * Confirm invoice order.
 */
public class InvoiceConfirmFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Its listener is set in initLoaders, so order results reach InvoiceOrderCallback, which moves
     * on to the pay screen.
     */
    private InvoiceRequest invoiceRequest;
    /**
     * Queried once on creation for the default address.
     */
    ReceiveAddressManager addressListManager;
    /**
     * Queried only when the picker has no cached list; its responses go to AddressCallback, which
     * opens address management on an empty result. The progress dialog's dismiss hook cancels
     * this manager.
     */
    ReceiveAddressManager addressManager;

    private String invoiceTitle;
    private String invoiceAmount;
    private String invoiceCategory;
    private String invoiceDetail;
    private String invoiceDate;
    private String invoiceDateEnd;
    private String invoiceLocation;
    private String invoiceNote;
    private String rate;

    /**
     * Raw list of ShippingAddress, written by both address callbacks and read by
     * showAddressPicker. It is null until the first successful address response.
     */
    List addresses;

    /**
     * These views are filled by fillAddress and read back both when ordering and by
     * InvoiceOrderCallback, so their text is the only record here of the chosen address.
     */
    TextView addressNameView;
    TextView addressCityView;
    TextView addressDetailView;
    TextView addressPhoneView;
    /**
     * Holds the formatted front money; InvoiceOrderCallback copies its text into the pay screen's
     * arguments.
     */
    TextView frontMoneyView;

    /**
     * Passed to the progress dialog so that dismissing it cancels the address re-query.
     */
    private OnDismissListener dismissListener = new AddressQueryCancelListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_confirm, container, false);
        interceptClicks(view);

        // Views are bound before the loaders start because the address callbacks write into these
        // views.
        bindViews(view);
        initLoaders();

        setTitle("确认开票");
        return view;
    }

    /**
     * Initialize the data loads.
     */
    private void initLoaders() {
        // Each listener is attached before any query runs, so a response always finds its
        // callback.
        invoiceRequest = new InvoiceRequest();
        invoiceRequest.setListener(new InvoiceOrderCallback(this));

        addressListManager = new ReceiveAddressManager();
        addressListManager.setCallback(new AddressListCallback(this));

        addressManager = new ReceiveAddressManager();
        addressManager.setCallback(new AddressCallback(this));
        addressListManager.queryAddresses();
    }

    /**
     * Called by both address callbacks. The views must already be bound, which the order of steps
     * in onCreateView ensures.
     */
    public void fillAddress(ShippingAddress address) {
        addressNameView.setText(address.getReceiverName());
        addressCityView.setText(address.getCity());
        addressDetailView.setText(address.getAddress());
        addressPhoneView.setText(address.getReceiverPhone());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the title that InvoiceFragment sets, since both screens set the same activity
        // title.
        setTitle("买卡开票");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topay:
                String addrName = addressNameView.getText().toString();
                String addrPhone = addressPhoneView.getText().toString();
                // City and detail text are joined with no separator into one address string.
                String addrAddr = addressCityView.getText().toString() + addressDetailView.getText().toString();

                // Sent in hundredths of the shown amount, e.g. "150" becomes "15000" and "150.5"
                // becomes "15050".
                String amountToPay = StringUtil.toCents(invoiceAmount);
                // The last argument is always an empty string here; the response goes to
                // InvoiceOrderCallback.
                invoiceRequest.createInvoiceOrder(amountToPay, invoiceCategory, invoiceDate, invoiceDateEnd, invoiceDetail, invoiceLocation, invoiceNote, invoiceTitle, addrName, addrPhone, addrAddr, "");

                break;
            case R.id.address_layout:
                showAddressPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Bind layout for component.
     * @param root The inflated layout.
     */
    private void bindViews(View root) {
        View addressArea = root.findViewById(R.id.address_layout);
        addressArea.setOnClickListener(this);

        addressNameView = (TextView) root.findViewById(R.id.add_list_name);
        addressCityView = (TextView) root.findViewById(R.id.add_list_city);
        addressDetailView = (TextView) root.findViewById(R.id.add_list_add);
        addressPhoneView = (TextView) root.findViewById(R.id.add_list_phone);

        View confirmButton = root.findViewById(R.id.btn_topay);
        confirmButton.setOnClickListener(this);

        // Reads the keys that InvoiceFragment puts in its bundle; the amount arrives under
        // "invoiceAccount". getArguments() must be non-null, so arguments have to be set before
        // this fragment is shown.
        invoiceTitle = getArguments().getString("invoiceTitle");
        invoiceAmount = getArguments().getString("invoiceAccount");
        invoiceCategory = getArguments().getString("invoiceCategory");
        invoiceDetail = getArguments().getString("invoiceDetail");
        invoiceDate = getArguments().getString("invoiceDate");
        invoiceDateEnd = getArguments().getString("invoiceDateEnd");
        invoiceLocation = getArguments().getString("invoiceLocation");
        // An empty note is shown as a fixed placeholder rather than left blank.
        invoiceNote = StringUtil.defaultIfEmpty(getArguments().getString("invoiceNote"), "无");
        rate = getArguments().getString("rate");

        TextView total = (TextView) root.findViewById(R.id.invoice_product_money_top);
        total.setText(("￥" + invoiceAmount));
        TextView invoiceTitle = (TextView) root.findViewById(R.id.invoice_title);
        invoiceTitle.setText(this.invoiceTitle);
        TextView invoiceAccount = (TextView) root.findViewById(R.id.invoice_account);
        invoiceAccount.setText(invoiceAmount);
        TextView invoiceCategory = (TextView) root.findViewById(R.id.invoice_category);
        invoiceCategory.setText(this.invoiceCategory);
        TextView invoiceDetail = (TextView) root.findViewById(R.id.invoice_detail);
        invoiceDetail.setText(this.invoiceDetail);
        TextView invoiceDate = (TextView) root.findViewById(R.id.invoice_date);
        invoiceDate.setText(this.invoiceDate);
        TextView invoiceDateEnd = (TextView) root.findViewById(R.id.invoice_date_end);
        invoiceDateEnd.setText(this.invoiceDateEnd);
        TextView invoiceLocation = (TextView) root.findViewById(R.id.invoice_location);
        invoiceLocation.setText(this.invoiceLocation);
        TextView invoiceNote = (TextView) root.findViewById(R.id.invoice_note);
        invoiceNote.setText(this.invoiceNote);
        TextView invoiceProductMoney = (TextView) root.findViewById(R.id.invoice_product_money);
        invoiceProductMoney.setText(this.invoiceAmount);

        TextView categoryRateView = (TextView) root.findViewById(R.id.invoice_category_rate);
        // The rate is shown with a percent sign appended, so "6" is passed as "6%".
        categoryRateView.setText(ResourceUtil.getFormattedString(R.string.category_rate_tip, rate + "%"));

        frontMoneyView = (TextView) root.findViewById(R.id.invoice_frontmoney);

        // Front money is the amount times the rate divided by 100; amount "150" and rate "6" give
        // 9.0. The rate is parsed as a float and then widened, so a rate such as "0.6" carries
        // float rounding. new BigDecimal(double) keeps the full binary expansion, and formatAmount
        // receives that string. Both arguments must parse as numbers.
        String amountStr = new BigDecimal(Double.valueOf(this.invoiceAmount).doubleValue() * Float.valueOf(this.rate).floatValue() / 100.0D).toString();

        frontMoneyView.setText(StringUtil.formatAmount(amountStr));
    }

    /**
     * Display and hide the loading dialog.
     * @param on Is showing?
     */
    void setLoading(boolean on) {
        if (on) {
            // dismissListener runs when this dialog is dismissed and cancels the address re-query.
            ProgressDialogFragment.showWithContent(getFragmentManager(), -1, true, dismissListener);

        } else {
            ProgressDialogFragment.dismissCurrent();
        }
    }

    /**
     * Display the address list.
     */
    private void showAddressPicker() {
        // With a cached non-empty list the picker opens from it directly; otherwise addressManager
        // queries again and AddressCallback clears loading and fills the views.
        setLoading(true);

        if (addresses != null && (!addresses.isEmpty())) {
            // The cached list and a new AddressAdapter are both given to the dialog before
            // displayDialog is called.
            AddressListDialogFragment dialog = AddressListDialogFragment.show(getFragmentManager());
            dialog.setAddresses(addresses);
            dialog.setAdapter(new AddressAdapter(getActivity()));

            dialog.displayDialog();
        } else {

            addressManager.queryAddresses();
        }
    }
}
