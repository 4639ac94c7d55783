/*
 * Edits an existing shipping address whose fields arrive in the fragment's arguments bundle under
 * the keys id, city, address, name, phone and default. bindViews fills the form from those
 * arguments, so the fragment must be created with a non-null arguments bundle. The default-address
 * switch works as two image views, each click showing the other one. Submitting checks the form
 * and sends an update keyed by the "id" argument; AddressDetailCallback handles the reply. Unlike
 * the add form, this screen hides the title-bar right button but does not restore it when its view
 * is destroyed.
 */
package com.nb.mobile.nbpay.ui.settings.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.settings.address.ReceiveAddressManager;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

public class AddressDetailFragment extends BaseFragment implements View.OnClickListener {
    private ReceiveAddressManager request;
    
    private EditText cityInput, addressInput, phoneInput, nameInput;
    private ImageView offIcon, onIcon;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("收货地址");

        View rootView = inflater.inflate(R.layout.fragment_address_detail, container, false);
        bindViews(rootView);
        initRequest();
        ((BaseActivity)getActivity()).hideRightButton();
        return rootView;
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the "off" icon shows the "on" icon in its place, and the next case does the
            // reverse; onIcon.isShown() is sent as the default flag.
            case R.id.img_add_detail_off:
                onIcon.setVisibility(View.VISIBLE);
                offIcon.setVisibility(View.GONE);
                break;
            case R.id.img_add_detail_on:
                offIcon.setVisibility(View.VISIBLE);
                onIcon.setVisibility(View.GONE);
                break;
            case R.id.add_detail_btn:
                if (validateForm()) {
                    // Temporarily disables the save button so repeated taps do not send the update
                    // more than once.
                    ViewUtils.disableClickTemporarily(this.getView(), R.id.add_detail_btn);
                    // The id is read from the arguments at submit time; if the bundle has no "id"
                    // key, Bundle.getString returns null and null is passed on.
                    request.updateAddress(getArguments().getString("id"), cityInput.getText().toString(),
                            addressInput.getText().toString(), phoneInput.getText().toString(),
                            nameInput.getText().toString(), onIcon.isShown());
                }
                break;
        }
    }
    
    private void initRequest() {
        request = new ReceiveAddressManager();
        request.setCallback(new AddressDetailCallback(this));
    }
    
    private void bindViews(View rootView) {
        cityInput = (EditText) rootView.findViewById(R.id.add_detail_city);
        addressInput = (EditText) rootView.findViewById(R.id.add_detail_address);
        phoneInput = (EditText) rootView.findViewById(R.id.add_detail_phone);
        nameInput = (EditText) rootView.findViewById(R.id.add_detail_name);
        offIcon = (ImageView) rootView.findViewById(R.id.img_add_detail_off);
        onIcon = (ImageView) rootView.findViewById(R.id.img_add_detail_on);
        rootView.findViewById(R.id.add_detail_btn).setOnClickListener(this);
        offIcon.setOnClickListener(this);
        onIcon.setOnClickListener(this);
        
        // Bundle.getString returns null for a missing key, and setText(null) leaves that field
        // empty.
        cityInput.setText(getArguments().getString("city"));
        addressInput.setText(getArguments().getString("address"));
        nameInput.setText(getArguments().getString("name"));
        phoneInput.setText(getArguments().getString("phone"));

        // "1" shows the "on" icon and "0" shows the "off" icon; any other value, or a missing key,
        // leaves the visibility set by the layout.
        if ("1".equals(getArguments().getString("default"))) {
            onIcon.setVisibility(View.VISIBLE);
            offIcon.setVisibility(View.GONE);
        } else if ("0".equals(getArguments().getString("default"))) {
            offIcon.setVisibility(View.VISIBLE);
            onIcon.setVisibility(View.GONE);
        }
    }
    
    /**
     * Name, region and detail address must be non-empty, checked in that order and stopping at the
     * first failure; phone is not checked.
     */
    private boolean validateForm() {
        if (InputValidator.checkNotEmpty(nameInput, "收货人姓名") && 
                InputValidator.checkNotEmpty(cityInput, "省市区域") && 
                InputValidator.checkNotEmpty(addressInput, "详细地址")) {
            return true;
        } else {
            return false;
        }
    }
}
