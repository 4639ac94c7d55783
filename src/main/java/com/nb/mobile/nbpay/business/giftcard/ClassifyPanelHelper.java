/*
 * Removes the category drop-down panel from GiftcardClassifyFragment by popping its back-stack
 * entry.
 */
package com.nb.mobile.nbpay.business.giftcard;

/**
 * Takes the "choiceSubject" drop-down panel off the screen once its slide-out has played. The panel
 * is shown with replaceFragment(.., "choiceSubject", true), so hiding it pops that back-stack entry.
 */
class ClassifyPanelHelper {
    final GiftcardClassifyFragment fragment;
    /**
     * Never reset to false, so one helper pops at most once for its whole life.
     */
    private boolean hidden;

    ClassifyPanelHelper(GiftcardClassifyFragment fragment) {
        this.fragment = fragment;
    }

    void hide() {
        // Back and a row tap can both end a slide-out; only the first may pop the panel's entry.
        if (!hidden && fragment.isAdded()) {
            hidden = true;
            // Pops the top back-stack entry, which is expected to be the panel's "choiceSubject"
            // entry.
            fragment.getFragmentManager().popBackStack();
        }
    }
}
