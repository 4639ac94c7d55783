/*
 * Shows the withdrawal result built from the fragment arguments "amount", "bankName" and "bankNo",
 * and opens MainBaseActivity when the finish button is tapped.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.StringUtil;

public class WithdrawSuccessFragment extends BaseFragment implements View.OnClickListener {
  private Button finishButton;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_withdraw_success, container, false);
    interceptClicks(layout);
    setTitle("提现");
    initViews(layout);

    return layout;
  }


  private void initViews(View layout) {
    finishButton = (Button) layout.findViewById(R.id.finish);
    finishButton.setOnClickListener(this);
    // Arguments are required: a fragment created without them fails here with a
    // NullPointerException, and a missing bankName or bankNo is appended by StringBuilder as the
    // text "null".
    Bundle bundle = getArguments();
    String amount = bundle.getString("amount");
    // The raw amount string goes through StringUtil.formatMoney before it is shown.
    amount = StringUtil.formatMoney(amount);
    String bankName = bundle.getString("bankName");
    String bankNo = bundle.getString("bankNo");
    final StringBuilder builder = new StringBuilder();
    // The message is one Chinese sentence: the amount in yuan, then the bank name with the card
    // number in brackets, then a fixed arrival time of two working days.
    builder.append("您已成功转账").append(amount).append("元").append("到").append(bankName).append("(").append(bankNo).
      append("），到账时间：2个工作日内");
    ((TextView) layout.findViewById(R.id.withdraw_txt)).setText(builder.toString());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.finish:
        // A plain intent with no flags that starts the main screen on top of the current task.
        Intent intent = new Intent(getActivity(), MainBaseActivity.class);
        startActivity(intent);
        break;
    }
  }
}
