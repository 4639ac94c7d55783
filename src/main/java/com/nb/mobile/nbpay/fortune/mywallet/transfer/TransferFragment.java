/*
 * Builds the transfer screen: a list of users the account has transferred with, a button that
 * opens TransferToAccountFragment, and a button that pops up a two-item menu for scanning or
 * showing a QR code. onCreateView sets up the views before the request, because
 * TransferListHandler fills the adapter created there. It then starts the user-list query and
 * shows the shared progress dialog that the handler dismisses.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.fortune.mywallet.adapter.TransferAdapter;
import com.nb.mobile.nbpay.fortune.mywallet.trade.TransferRequest;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.view.BottomListPopupWindow;
import com.nb.mobile.nbpay.view.OnItemClickListener;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

public class TransferFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    /**
     * TransferListHandler fills this adapter, so it must exist before the query is sent.
     */
    TransferAdapter adapter;
    BottomListPopupWindow menu;
    private TransferRequest presenter;
    private TransferListHandler callback;

    /**
     * TransferMenuListener picks its action by item index, so it depends on the order in which
     * initMenu adds the items.
     */
    private OnItemClickListener menuListener = new TransferMenuListener(this);

    private void initPresenter() {
        callback = new TransferListHandler(this);
        presenter = new TransferRequest();
        presenter.setCallback(callback);
        // The dialog is shown after the query starts, and TransferListHandler dismisses it when
        // the reply comes.
        presenter.queryTransferUserList();
        ProgressDialogManager.getInstance().show(getActivity());
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.list_transfer);
        adapter = new TransferAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.transfer_to_account).setOnClickListener(this);
        view.findViewById(R.id.transfer_qrcode).setOnClickListener(this);

        initMenu();
    }

    private void initMenu() {
        // The menu is built once per fragment instance, and later calls keep the existing one.
        if (menu == null) {
            menu = new BottomListPopupWindow(getActivity());
            List<String> items = new ArrayList<String>();
            // In TransferMenuListener, index 0 here leads to the scanner and index 1 leads to the
            // user's own QR code.
            items.add(ResourceUtil.getString(R.string.transfer_pay));
            items.add(ResourceUtil.getString(R.string.transfer_get));
            menu.setItems(items);
            menu.setOnItemClickListener(menuListener);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        interceptClicks(view);
        setTitle("转账");
        initViews(view);
        initPresenter();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_to_account:
                ((BaseActivity) getActivity()).showFragment(new TransferToAccountFragment(), true);
                break;

            case R.id.transfer_qrcode:
                // The menu is anchored to this fragment's root view.
                menu.showAt(getView());
                break;
            default:
                break;
        }

    }


}
