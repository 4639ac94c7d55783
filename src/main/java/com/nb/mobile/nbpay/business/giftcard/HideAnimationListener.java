/*
 * Finishes hiding the classify fragment's dropdown when its hide animation ends. The lamp view and
 * list container are made invisible, so they keep their layout space, and the panel helper is told
 * to hide.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final GiftcardClassifyFragment fragment;

    HideAnimationListener(GiftcardClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.lampView.setVisibility(View.INVISIBLE);
        fragment.listContainer.setVisibility(View.INVISIBLE);
        fragment.getPanelHelper().hide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
