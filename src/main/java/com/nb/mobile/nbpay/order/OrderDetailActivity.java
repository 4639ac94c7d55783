/*
 * Shows an OrderDetailFragment whose arguments are the launching intent's extras, which are null
 * when the intent carries none.
 */
package com.nb.mobile.nbpay.order;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BasePayActivity;

public class OrderDetailActivity extends BasePayActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OrderDetailFragment fragment = new OrderDetailFragment();
    fragment.setArguments(getIntent().getExtras());
    showFragment(fragment, "OrderDetailFragment");
  }
}
