/*
 * Hosts the gift card screens, starting with GiftcardListFragment under the tag
 * "GiftcardFragment", and owns one InvoiceRequest that fragments fetch through getGiftcardLoader.
 * onBackPressed looks at which tagged fragments are present. It then finishes the activity, lets
 * the classify panel handle back, or falls back to the default behaviour.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nb.mobile.nbpay.business.request.InvoiceRequest;
import com.nb.mobile.nbpay.ui.base.BasePayActivity;

/**
 * 礼品卡首页界面
 *
 */
public class GiftcardActivity extends BasePayActivity {
    private InvoiceRequest giftcardLoader;

    public InvoiceRequest getGiftcardLoader() {
        return giftcardLoader;
    }

    /**
     * When the sale-success fragment is found and isResumed() is true, the whole activity finishes instead
     * of going back.
     */
    @Override
    public void onBackPressed() {
        Fragment successFragment = getSupportFragmentManager().findFragmentByTag("GiftcardSaleSuccessFragment");
      Fragment choiceSubjectFragment =  getSupportFragmentManager().findFragmentByTag("choiceSubject");
      if(successFragment != null && successFragment.isResumed()){
        finish();
      }else if(choiceSubjectFragment!= null) {
        // GiftcardClassifyFragment.onBackPressed returns true, so while "choiceSubject" is
        // present, back only starts the panel's slide-out and the default back action does not
        // run.
        if(!((GiftcardClassifyFragment)choiceSubjectFragment).onBackPressed()) {
          super.onBackPressed();
        }
      }else{
        super.onBackPressed();
      }
      
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new GiftcardListFragment(), "GiftcardFragment");
        giftcardLoader = new InvoiceRequest();
    }
}
