/*
 * Collects the invoice details: title, amount, industry category and rate, a detail item, start
 * and end dates, location, note and a gift card amount. Tapping the category row requests category
 * rates, which RateCallback shows in a dialog. applyRateInfo writes a category's name, rate and
 * comma-separated detail list into the views, and loadDetails later splits that list for a detail
 * picker. The date rows open pickers whose listeners write text back into dateView and
 * dateEndView. The buy button checks login and inputs, then hands every value to
 * InvoiceConfirmFragment as string arguments.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.ProductAdapter;
import com.nb.mobile.nbpay.business.request.InvoiceRequest;
import com.nb.mobile.nbpay.category.CategoryInfo;
import com.nb.mobile.nbpay.category.ValueHolder;
import com.nb.mobile.nbpay.ui.dialog.CategoryDetailDialog;
import com.nb.mobile.nbpay.ui.dialog.LocalizedDatePickerDialog;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.util.ui.NumberInput;
import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * invoice buy.
 */
public class InvoiceFragment extends BaseFragment implements View.OnClickListener {




    /**
     * Created in bindViews. loadRates sets RateCallback as its listener before each rate request.
     */
    InvoiceRequest invoiceService;

    private EditText titleInput;

    /**
     * Its text is checked by validateInputs and sent on as the invoice amount.
     */
    TextView accountView;

    /**
     * Package-private so that StartDateListener can write the picked start date.
     */
    TextView dateView;

    /**
     * Package-private so that EndDateListener can write the picked end date.
     */
    TextView dateEndView;

    private TextView detailView;

    private EditText locationInput;

    private EditText noteInput;

    private TextView  categoryView;

    /**
     * Holds the comma-separated detail list set by applyRateInfo; loadDetails splits it to build
     * the detail picker.
     */
    private TextView  categoryDetailView;

    private TextView rateView;

    EditText giftcardInput;

    /**
     * Raw list of CategoryInfo, rebuilt by RateCallback on each successful rate response.
     */
    List rates;

    private List details;

    /**
     * Passed along with the loading dialog, so dismissing that dialog runs
     * InvoiceRequestCancelListener on this fragment.
     */
    private OnDismissListener rateListener = new InvoiceRequestCancelListener(this);


    /**
     * Display the date-picking dialog.
     *
     * @param callback The callback for display date.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener callback) {
        // The picker opens on the current date.
        Calendar calendar = Calendar.getInstance();
        LocalizedDatePickerDialog picker = new LocalizedDatePickerDialog(getActivity(), callback, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    /**
     * Bind layout for component.
     * @param root The inflated layout.
     */
    private void bindViews(View root) {
        root.findViewById(R.id.btn_buy).setOnClickListener(this);
        root.findViewById(R.id.categoryrate_layout).setOnClickListener(this);
        root.findViewById(R.id.invoice_detail).setOnClickListener(this);

        giftcardInput = (EditText) root.findViewById(R.id.giftcard_account);
        NumberInput.attachDecimalWatcher(giftcardInput);

        titleInput = (EditText) root.findViewById(R.id.invoice_title);
        accountView = ((TextView) root.findViewById(R.id.invoice_account));
        detailView = ((TextView) root.findViewById(R.id.invoice_detail));
        dateView = ((TextView) root.findViewById(R.id.invoice_date));
        dateEndView = ((TextView) root.findViewById(R.id.invoice_date_end));
        locationInput = ((EditText) root.findViewById(R.id.invoice_location));
        noteInput = ((EditText) root.findViewById(R.id.invoice_note));
        categoryView = ((TextView) root.findViewById(R.id.categoryrate_layout));
        rateView = ((TextView) root.findViewById(R.id.rate));
        categoryDetailView = (TextView) root.findViewById(R.id.categoryDetail);


        giftcardInput.addTextChangedListener(new GiftcardAmountWatcher(this));


        // invoiceService exists only after bindViews, which is why InvoiceRequestCancelListener
        // checks it for null.
        invoiceService = new InvoiceRequest();

        dateView.setOnClickListener(this);
        dateEndView.setOnClickListener(this);
    }


    /**
     * Display and hide the loading dialog.
     * @param on Is showing?
     */
    void setLoading(boolean on) {
        if (on) {
            ProgressDialogFragment.showWithContent(getFragmentManager(), -1, true, rateListener);

        } else {
            ProgressDialogFragment.dismissCurrent();
        }
    }

    /**
     * Validate the inputs.
     * @return All inputs are valid?
     */
    private boolean validateInputs() {
        // The checks run in order and stop at the first failure. The date range check parses the
        // same yyyy-MM-dd form that the date listeners write.
        return InputValidator.checkNotEmpty(titleInput, "发票抬头")
                && InputValidator.checkTextNotEmpty(accountView, "发票金额")
                && InputValidator.checkTextNotEmpty(rateView, "行业分类")
                && InputValidator.checkTextNotEmpty(detailView, "开票明细")
                && InputValidator.checkTextNotEmpty(dateView, "开票日期")
                && InputValidator.checkTextNotEmpty(dateEndView, "截止日期")
                && InputValidator.checkDateRange(dateView, dateEndView, "yyyy-MM-dd", "开票日期需在截止日期之前")
                && InputValidator.checkNotEmpty(locationInput, "发票地域");
    }

    /**
     * Load the rates info.
     */
    private void loadRates() {
        // Loading is shown before the request. RateCallback dismisses it only when the result is
        // empty or failed.
        setLoading(true);
        invoiceService.setListener(new RateCallback(this));
        invoiceService.requestInvoiceCategoryRate();
    }

    /**
     * Load the detail info.
     */
    private void loadDetails() {
        setLoading(true);

        // The category text, normally set by applyRateInfo, must be present before details can be
        // listed; otherwise loading is undone at once.
        if (StringUtil.isBlank(categoryView.getText().toString())) {
            setLoading(false);
            ToastUtil.showText("请先选择行业分类");
            return;
        }

        // split drops trailing empty parts, so "a,b," gives two entries and a string of only
        // commas gives none; an empty string gives one empty part, which is skipped.
        String[] detailArray = this.categoryDetailView.getText().toString().split(",");

        this.details = new ArrayList();

        // Empty parts are skipped, so "a,,b" yields the two entries "a" and "b".
        for (String detail : detailArray) {
            if (detail.length() > 0) {
                this.details.add(new ValueHolder(detail));
            }
        }

        // When the list is non-empty the dialog opens and loading stays shown. Only the empty case
        // dismisses it here.
        if (!this.details.isEmpty()) {

            CategoryDetailDialog dialog = CategoryDetailDialog.showDialog(getFragmentManager());
            dialog.setItems(this.details);
            dialog.setAdapter(new ProductAdapter(getActivity()));
            dialog.showFragment();
        } else {

            setLoading(false);
            ToastUtil.showText("暂无开票明细");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        interceptClicks(view);

        setTitle("买卡开票");
        bindViews(view);

        return view;
    }

    /**
     * Writes the chosen detail's value into the detail view.
     */
    public void showDetail(ValueHolder val) {
        this.detailView.setText(val.getValue());
    }

    /**
     * Apply the rate information.
     * @param info Rate detail information.
     */
    public void applyRateInfo(CategoryInfo info) {
        categoryView.setText(info.getCategoryName());
        rateView.setText(info.getRate());

        categoryDetailView.setText(info.getCategoryDetail());

        // Splits on commas and shows the first part, so "A,B" shows "A". An empty detail string
        // gives one empty part and clears the view.
        String[] details = categoryDetailView.getText().toString().split(",");

        detailView.setText(details[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoice_date_end:
                showDatePicker(new EndDateListener(this));
                break;
            case R.id.invoice_date:
                showDatePicker(new StartDateListener(this));
                break;
            case R.id.btn_buy:

                // The gift card text is rewritten before the login check, so it changes even when
                // the tap stops there.
                giftcardInput.setText(StringUtil.stripTrailingDot(giftcardInput.getText().toString()));

                // If the user is not logged in, the tap ends here, before any input is checked.
                if (!LoginGuard.isLoggedIn(getActivity())) {
                    return;
                }

                if (!validateInputs()) {
                    return;
                } else {

                    // These keys must match the ones InvoiceConfirmFragment.bindViews reads; the
                    // amount goes under "invoiceAccount".
                    Bundle arg = new Bundle();
                    arg.putString("giftcardAccount", this.giftcardInput.getText().toString());
                    arg.putString("invoiceTitle", this.titleInput.getText().toString());
                    arg.putString("invoiceAccount", this.accountView.getText().toString());
                    arg.putString("invoiceCategory", this.categoryView.getText().toString());
                    arg.putString("invoiceDetail", this.detailView.getText().toString());
                    arg.putString("invoiceDate", this.dateView.getText().toString());
                    arg.putString("invoiceDateEnd", this.dateEndView.getText().toString());
                    arg.putString("invoiceLocation", this.locationInput.getText().toString());
                    // An empty note stays empty here, and the confirm screen substitutes its own
                    // placeholder.
                    arg.putString("invoiceNote", StringUtil.defaultIfEmpty(this.noteInput.getText().toString(), ""));
                    arg.putString("rate", this.rateView.getText().toString());

                    InvoiceConfirmFragment confirmFragment = new InvoiceConfirmFragment();
                    confirmFragment.setArguments(arg);

                    ((BaseActivity) getActivity()).replaceFragment(confirmFragment, "FRAGMENT_TAG_INVOICE_CONFIRM", true);
                }
                break;
            case R.id.categoryrate_layout:
                loadRates();
                break;
            case R.id.invoice_detail:
                loadDetails();
                break;
            default:
                break;
        }
    }


}
