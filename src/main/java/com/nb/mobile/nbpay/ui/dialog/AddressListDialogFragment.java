/*
 * Shows a selectable address list as a dialog. The static instance and manager tie show,
 * displayDialog and dismissCurrent together, so only the latest dialog can be reached. onCreate
 * loads the addresses into the adapter, onCreateView attaches the adapter to the list, and taps go
 * to AddressListItemClickListener.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.AddressAdapter;
import com.nb.mobile.nbpay.log.NbLog;

import java.util.List;

public class AddressListDialogFragment extends DialogFragment {
	
	/**
	 * Set through setAddresses() before the view is built. Item clicks index this same list.
	 */
	List addresses;
	
	private ListView listView;
	
	private AddressAdapter adapter;

	/**
	 * The dialog made by the last show(); displayDialog shows this one, whichever object it is
	 * called on.
	 */
	private static AddressListDialogFragment instance;
	
	/**
	 * The manager passed to the last show(). displayDialog() uses it later.
	 */
	private static FragmentManager manager;
	
	public static void dismissCurrent() {
		if (null != instance) {
			instance.dismiss();
		}
	}
	
	private static AddressListDialogFragment create() {
		AddressListDialogFragment dialog = new AddressListDialogFragment();
		// No frame around the content; the look comes from R.style.dialog.
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		return dialog;
	}
	
	/**
	 * This creates the dialog but passes it no manager or tag. Call setAdapter() and
	 * setAddresses() first, then displayDialog().
	 */
	public static AddressListDialogFragment show(FragmentManager fm) {
		manager = fm;
		// Flushes queued transactions so findFragmentByTag also sees a dialog whose add is still
		// pending.
		fm.executePendingTransactions();
		
		AddressListDialogFragment dialog = (AddressListDialogFragment) fm.findFragmentByTag("company_list_dialog");
		
		FragmentTransaction ft = null;
		// A transaction is begun only when an earlier dialog is found; otherwise nothing is
		// removed.
		if (null != dialog) {
			ft = fm.beginTransaction();
		}
		if (null != ft) {
			try {
				ft.remove(dialog).commit();
			} catch (IllegalStateException ise) { // already removed
				NbLog.warn("Double remove of error dialog fragment: "+dialog);
			}
		}
		
		instance = create();
		// Lets the back key close the dialog.
		instance.setCancelable(true);
		
		return instance;
	}
	
	public void displayDialog(){
		instance.show(manager, "company_list_dialog");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_selectaddress_list, container, false);
		
		listView = (ListView) view.findViewById(R.id.list_payment_company);
		// onCreate has already run by now, so the adapter holds the addresses.
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AddressListItemClickListener(this));
		return view;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //remove progress
        ProgressDialogFragment.dismissCurrent();
        // The adapter must be set before this runs. Companies are appended to whatever the adapter
        // already holds, and a null list throws.
        adapter.addItems(addresses);
        adapter.notifyDataSetChanged();
    }
	
	public void setAdapter(AddressAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void setAddresses(List addresses) {
		this.addresses = addresses;
	}
}
