/*
 * Shows the saved shipping addresses, with an add icon in the title bar that opens
 * AddAddressFragment. On view creation it shows a progress dialog and queries the list;
 * AddressListCallback closes the dialog and writes this fragment's adapter and listView.
 * deleteAddress sends a delete with its own request, and DeleteAddressCallback then reloads the
 * list through this fragment's request field. Those three fields are package-visible so the
 * callbacks can use them.
 */
package com.nb.mobile.nbpay.ui.settings.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.MyHintDialogFragment;
import com.nb.mobile.nbpay.ui.settings.address.ReceiveAddressManager;
import com.nb.mobile.nbpay.ui.settings.addresslist.AddressAdapter;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class AddressManagerFragment extends BaseFragment implements View.OnClickListener {
  
    /**
     * Kept so onDetach can still hide the right button after the fragment has left its activity,
     * when getActivity() would return null.
     */
    private BaseActivity activity;
    
    /**
     * AddAddressFragment.onDestroyView() looks this fragment up by this tag, so it must match the tag used
     * when showing it.
     */
    public static final String TAG=AddressManagerFragment.class.getSimpleName();
   
    /**
     * Replaced by AddressListCallback on each successful load.
     */
    AddressAdapter adapter;
    
    private AddressListCallback callback;
    
    private View rootView;
    
    ListView listView;
   
    /**
     * Its callback is the list callback, so any queryAddresses call on it, including the one after
     * a delete, rebuilds the list.
     */
    ReceiveAddressManager request;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_address_manager, container, false);
        interceptClicks(rootView);

        setTitle("地址管理");
        
        // Must be set before setupTitleBar and onDetach(), which both use it.
        activity = (BaseActivity) getActivity();
        setupTitleBar();
        
        setupRequest();

        // The dialog stays up until a reply reaches AddressListCallback, which closes it.
        ProgressDialogManager.getInstance().show(getActivity());
        request.queryAddresses();

        return rootView;
    }
    
    /*
     * Initialize address manager and set callback for getting list of address 
     */
    private void setupRequest() {
        callback = new AddressListCallback(this);
        request = new ReceiveAddressManager();
        request.setCallback(callback);
    }
    
    /*
     * Setup title bar
     */
    public void setupTitleBar() {
        activity.setRightIconButton(R.drawable.creditcard_add, this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AddressListCallback uses listView, which stays null until this runs after onCreateView
        // returns.
        listView=(ListView) view.findViewById(R.id.list_address);
    }

    /**
     * Closes any open hint dialog, shows a "deleting" progress dialog and sends the delete on a
     * separate request, so the list request keeps its callback; DeleteAddressCallback closes the
     * dialog.
     */
    public void deleteAddress(String id) {
        MyHintDialogFragment.dismissCurrent();
        ProgressDialogManager.getInstance().showWithMessage(getActivity(), R.string.del_ongoing);
        ReceiveAddressManager deleteRequest = new ReceiveAddressManager();
        deleteRequest.setCallback(new DeleteAddressCallback(this));
        deleteRequest.deleteAddress(id);
    }

    /* Hides the add button of the title bar */
    @Override
    public void onDetach() {
        super.onDetach();
        activity.hideRightButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()) {
        // The right title-bar button is the add icon set in setupTitleBar.
        case R.id.btn_right:
        	((BaseActivity) getActivity()).showFragment(
                    new AddAddressFragment(), true);
	break;
        }
    }
}
