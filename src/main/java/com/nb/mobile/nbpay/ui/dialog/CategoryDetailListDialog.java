/*
 * Shows a list of products in a frameless, cancelable dialog, and a tap fills in the gift card
 * confirm screen. The caller first calls show, which records the FragmentManager, removes any copy
 * under the same tag and builds a new instance. The caller then calls setAdapter and setItems, and
 * finally reshow to add the dialog. onCreate loads the items into the adapter, and onCreateView
 * binds the list to CategoryDetailItemListener.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.ProductAdapter;
import com.nb.mobile.nbpay.log.NbLog;

import java.util.List;

/**
 * 产品列表对话框
 * 
 */
public class CategoryDetailListDialog extends DialogFragment {
	/**
	 * Set only by show and read by reshow; it is shared across instances, so reshow uses the
	 * manager from the latest show call.
	 */
	private static FragmentManager fragmentManager;
	/**
	 * Instance built by the latest show; reshow and dismissCurrent act on it, not on the object
	 * they are called through.
	 */
	private static CategoryDetailListDialog instance;
	private ProductAdapter adapter;
	private ListView listView;
	List items;

	public static void dismissCurrent() {
		if (instance != null) {
			instance.dismiss();
		}
	}

	private static CategoryDetailListDialog create() {
		CategoryDetailListDialog dialog = new CategoryDetailListDialog();
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		return dialog;
	}

	/**
	 * Creates the dialog without showing it; call {@link #reshow()} to add it
	 * to the supplied {@link FragmentManager}.
	 */
	public static CategoryDetailListDialog show(FragmentManager fm) {
		fragmentManager = fm;
		// Flushes queued transactions so that a dialog added just before is found by the tag
		// lookup.
		fm.executePendingTransactions();
		// Check if there is already an dialog show()
		CategoryDetailListDialog prev = (CategoryDetailListDialog) fm
				.findFragmentByTag("categorydetail_list_dialog");
		FragmentTransaction ft = null;
		if (prev != null) {
			ft = fm.beginTransaction();
		}
		if (ft != null) {
			try {
				ft.remove(prev).commit();
			} catch (IllegalStateException e) {
				NbLog.warn("Double remove of error dialog fragment: " + prev);
			}
		}
		instance = create();
		instance.setCancelable(true);
		return instance;
	}

	public void reshow() {
		instance.show(fragmentManager, "categorydetail_list_dialog");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_categorydetail_list,
				container, false);
		listView = (ListView) view.findViewById(R.id.list_payment_company);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryDetailItemListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressDialogFragment.dismissCurrent();
		// setAdapter and setItems must run before the fragment is created; without an adapter this
		// line throws a NullPointerException.
		adapter.setData(items);
		adapter.notifyDataSetChanged();
	}

	public void setAdapter(ProductAdapter adapter) {
		this.adapter = adapter;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
