/*
 * Asks for the payment password before a card is removed. The card id arrives in the arguments
 * under bankCardId, set by BankCardListFragment.openDeleteFragment. The next button checks that
 * the password is not blank, then sends the id and password through AccountService, whose
 * DeleteBankCardCallback opens the success page. When this view is destroyed, the list fragment
 * found by its tag gets its title and add button back.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class DeleteBankCardFragment extends BaseFragment implements View.OnClickListener{

    private AccountService bankCardService;

    private Button nextButton;

    private TextView payPasswordInput;

    private void initBankCardService() {
        bankCardService = new AccountService();
        bankCardService.setCallback(new DeleteBankCardCallback(this));
    }

    private void initViews(View view) {
        nextButton = (Button) view.findViewById(R.id.step_next);
        nextButton.setOnClickListener(this);

        ((BaseActivity)getActivity()).hideRightButton();

        // Read as a TextView, so only its text is used, whatever widget the layout holds.
        payPasswordInput=(TextView) view.findViewById(R.id.pay_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bank_card_delete_fill, container, false);
        interceptClicks(view);
        setTitle("\u5220\u9664\u94f6\u884c\u5361");
        initViews(view);
        initBankCardService();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // findFragmentByTag yields null if the list has left the manager, hence the check.
        Fragment listFragment = getFragmentManager().findFragmentByTag(BankCardListFragment.TAG);
        if (listFragment != null)
            ((BankCardListFragment) listFragment).showBankCardPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.step_next:
                if(StringUtil.isBlank(payPasswordInput.getText().toString())){
                    ToastUtil.showText("\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801");
                    return ;
                }

                // getArguments() is only set by openDeleteFragment, so this page must be opened
                // that way to carry a card id.
                bankCardService.deleteBankcardInfo(getArguments().getString("bankCardId"), payPasswordInput.getText().toString());
            default:
        }
    }
}
