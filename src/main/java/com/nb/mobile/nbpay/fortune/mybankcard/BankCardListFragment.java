/*
 * Entry screen of the card pages. On view creation it looks up its views, starts the card list
 * request through AccountService with BankCardListCallback, sets its title and add button, and
 * hides the soft keyboard. The callback fills the list. Rows lead to deletion through
 * BankCardItemClickListener and openDeleteFragment, and the add button leads to
 * AddBankCardFragment only for a real-name verified user. Child pages call showBankCardPage when
 * their views are destroyed so the title and button come back.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.fortune.mywallet.adapter.BankCardAdapter;
import com.nb.mobile.nbpay.ui.dialog.DelBankcardDialog;
import com.nb.mobile.nbpay.ui.dialog.WarnDialogFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

/**
 * 我的银行卡列表
 */
public class BankCardListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fragment标签
     */
    public static final String TAG = BankCardListFragment.class.getSimpleName();

    /**
     * Fragment view
     */
    private View rootView;
    /**
     * nodata提示文字
     */
    TextView noBindHint;
    /**
     * 卡列表
     */
    ListView bankCardList;
    /**
     * 银行卡列表
     */
    BankCardAdapter bankCardAdapter;

    /**
     * 输入法管理
     */
    private InputMethodManager inputMethodManager;

    /**
     * Activity
     */
    private BaseActivity activity;

    /**
     * Kept in a field so onDestroy can cancel the pending list request.
     */
    private AccountService bankCardService;

    /**
     * 初始化view
     */
    private void initViews(View view) {
        noBindHint = (TextView) view.findViewById(R.id.tv_no_bind_bank_card);
        bankCardList = (ListView) view.findViewById(R.id.lv_my_bank_card);
    }

    /**
     * 加载卡列表
     */
    private void loadBankCards() {
        // The callback is set before the request is sent, so the reply has somewhere to go. A
        // second load would overwrite the field, and only the newer service would be cancelled.
        bankCardService = new AccountService();
        bankCardService.setCallback(new BankCardListCallback(this));
        bankCardService.getBankcardInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_card, container, false);
        interceptClicks(rootView);
        // Cached here; showAddButton and onDetach use this field instead of calling getActivity().
        activity = (BaseActivity) getActivity();

        initViews(rootView);
        loadBankCards();
        // Sets the title and add button on first display. Add and delete pages call it again when
        // they close.
        showBankCardPage();
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a focused view with a window token can have its keyboard hidden; both null checks
        // avoid a NullPointerException.
        if (getActivity().getCurrentFocus() != null
                && getActivity().getCurrentFocus().getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        return rootView;
    }



    /**
     * 显示我的银行卡标题和添加按钮
     */
    public void showBankCardPage() {
        setTitle("\u6211\u7684\u94f6\u884c\u5361");
        showAddButton();
    }

    /**
     * Called from SetPayPwdClickListener once a payment password exists. It closes the delete
     * dialog and passes the card id under the key bankCardId, which DeleteBankCardFragment reads
     * back when submitting.
     */
    public void openDeleteFragment(String bankCardId){
        DelBankcardDialog.dismissCurrent();
        DeleteBankCardFragment deleteBankCardFragment = new DeleteBankCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bankCardId", bankCardId);
        deleteBankCardFragment.setArguments(bundle);

        ((BaseActivity) getActivity()).showFragment(deleteBankCardFragment, true);
    }
    /**
     * 设置右侧显示按钮
     */
    public void showAddButton() {
        activity.setRightIconButton(R.drawable.creditcard_add, this);
    }

    @Override
    public void onDetach() {
        // Undoes showAddButton and sets the title for the screen below, using the cached activity
        // as the fragment leaves.
        activity.hideRightButton();
        setTitle("\u8d22\u5bcc");
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // The add page opens only for a verified user. Otherwise (not verified, or under
                // review) a warning dialog leads to account info instead.
                if (!AccountManager.isRealNameAuthenticated()) {
                    WarnDialogFragment.setRightListener(new AccountInfoClickListener(this));
                    WarnDialogFragment.showWarn(getFragmentManager(),"\u60a8\u6ca1\u6709\u5b9e\u540d\u8ba4\u8bc1\u6216\u5b9e\u540d\u8ba4\u8bc1\u6b63\u5728\u5ba1\u6838\uff0c\u8bf7\u5148\u5b9e\u540d\u8ba4\u8bc1\u6216\u8010\u5fc3\u7b49\u5f85\u5ba1\u6838...");
                } else {
                    AddBankCardFragment addBankCardFragment = new AddBankCardFragment();
                    ((BaseActivity) getActivity()).showFragment(
                            addBankCardFragment, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Either may be null if onCreateView never ran or the list reply held no cards.
        if (bankCardService != null) bankCardService.cancelRequests();
        if (bankCardAdapter != null) bankCardAdapter.clearItems();
        super.onDestroy();
    }
}
