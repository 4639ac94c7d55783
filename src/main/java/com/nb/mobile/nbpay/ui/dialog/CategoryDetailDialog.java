/*
 * Shows a frameless, cancelable dialog fragment that lists items through a ProductAdapter. The
 * last dialog created and its FragmentManager are kept in static fields. Callers get a fresh
 * dialog from showDialog, supply setAdapter and setItems, then call showFragment. onCreate closes
 * the current progress dialog and loads the items, and onCreateView binds the list and its click
 * listener.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.ProductAdapter;
import com.nb.mobile.nbpay.log.NbLog;

import java.util.List;

public class CategoryDetailDialog extends android.support.v4.app.DialogFragment {
    /**
     * Holds the manager passed to the latest showDialog call; showFragment shows through it.
     */
    private static android.support.v4.app.FragmentManager fragmentManager;
    private static CategoryDetailDialog instance = null;
    private ProductAdapter adapter;
    private ListView listView;
    /**
     * Package-private so the click listener can look up the tapped item.
     */
    List items;

    public static void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
        }
    }

    private static CategoryDetailDialog createDialog() {
        CategoryDetailDialog dialog = new CategoryDetailDialog();
        dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
        return dialog;
    }

    public static CategoryDetailDialog showDialog(android.support.v4.app.FragmentManager fragmentManager) {
        CategoryDetailDialog.fragmentManager = fragmentManager;
        // Runs pending transactions so that a dialog added just before is found by its tag.
        fragmentManager.executePendingTransactions();
        CategoryDetailDialog fragment = (CategoryDetailDialog) fragmentManager.findFragmentByTag("categorydetail_list_dialog");
        android.support.v4.app.FragmentTransaction ft = null;

        if (fragment != null) {
            ft = fragmentManager.beginTransaction();
        }
        try {
            if (ft != null) {
                // A plain commit throws IllegalStateException once state is saved; this is caught
                // and logged, and a new dialog is still created.
                ft.remove(fragment).commit();
            }
        } catch (IllegalStateException e) {
            NbLog.warn("Double remove of error dialog fragment: " + fragment);
        }

        // The caller must call setAdapter before this dialog is shown, because onCreate and
        // onCreateView use adapter directly.
        instance = createDialog();
        instance.setCancelable(true);
        return instance;
    }

    public void showFragment() {
        // Shows the static instance, so this works as expected only on the dialog returned by the
        // latest showDialog.
        instance.show(fragmentManager, "categorydetail_list_dialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_categorydetail_list, container, false);
        this.listView = (ListView) view.findViewById(R.id.list_payment_company);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryDetailClickListener(this));

        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressDialogFragment.dismissCurrent();
        // Items are added on every onCreate, including when the fragment is recreated.
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setAdapter(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItems(List items) {
        this.items = items;
    }


}
