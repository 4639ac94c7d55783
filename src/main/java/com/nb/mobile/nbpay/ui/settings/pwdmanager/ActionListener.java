/*
 * Callback through which HomeReceiver passes on each broadcast action string it receives.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

public interface ActionListener {
	void onAction(String action);
}
