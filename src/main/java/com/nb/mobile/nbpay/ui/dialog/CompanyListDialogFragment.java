package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.aa;
import android.support.v4.app.e;
import android.support.v4.app.n;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.AddressAdapter;
import com.nb.mobile.nbpay.log.NbLog;

import java.util.List;

public class CompanyListDialogFragment extends e {
	
	/**
	 * Set through setCompanies() before the view is built. Item clicks index this same list.
	 */
	List companies;
	
	private ListView listView;
	
	private AddressAdapter adapter;

	private static CompanyListDialogFragment instance;
	
	/**
	 * The manager passed to the last show(). displayDialog() uses it later.
	 */
	private static n manager;
	
	public static void dismissCurrent() {
		if (null != instance) {
			instance.a();
		}
	}
	
	private static CompanyListDialogFragment create() {
		CompanyListDialogFragment cardDialog = new CompanyListDialogFragment();
		cardDialog.a(2, R.style.dialog);
		return cardDialog;
	}
	
	/**
	 * This creates the dialog but passes it no manager or tag. Call setAdapter() and
	 * setCompanies() first, then displayDialog().
	 */
	public static CompanyListDialogFragment show(n fm) {
		manager = fm;
		fm.b();
		
		CompanyListDialogFragment dialog = (CompanyListDialogFragment) fm.a("company_list_dialog");
		
		aa ft = null;
		if (null != dialog) {
			ft = fm.a();
		}
		if (null != ft) {
			try {
				ft.a(dialog).a();
			} catch (IllegalStateException ise) { // already removed
				NbLog.warn("Double remove of error dialog fragment: "+dialog);
			}
		}
		
		instance = create();
		instance.b(true);
		
		return instance;
	}
	
	public void displayDialog(){
		instance.a(manager, "company_list_dialog");
	}
	
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_selectaddress_list, container, false);
		
		listView = (ListView) view.findViewById(R.id.list_payment_company);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new CompanyListItemClickListener(this));
		return view;
	}
	
	@Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        //remove progress
        ProgressDialogFragment.dismissCurrent();
        // The adapter must be set before this runs. Companies are appended to whatever the adapter
        // already holds, and a null list throws.
        adapter.addItems(companies);
        adapter.notifyDataSetChanged();
    }
	
	public void setAdapter(AddressAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void setCompanies(List companies) {
		this.companies = companies;
	}
}
