/*
 * Shows a form for a new shipping address, checks it and sends it through a ReceiveAddressManager
 * whose reply goes to AddAddressCallback. onCreateView binds the views and creates the request, so
 * both exist before onClick can run. Two image views act as a default-address switch: a click on
 * one hides it and shows the other, and whether the "on" icon is shown is sent as the default
 * flag. While the form is open the title-bar right button is hidden; onDestroyView restores the
 * list screen's title and that button.
 */
package com.nb.mobile.nbpay.ui.settings.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class AddAddressFragment extends BaseFragment implements View.OnClickListener {
    private ReceiveAddressManager request;
    
    private EditText cityInput, addressInput, phoneInput, nameInput;
    private ImageView offIcon, onIcon;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("新增收货地址");

        View rootView = inflater.inflate(R.layout.fragment_add_address, container, false);
        bindViews(rootView);
        ((BaseActivity)getActivity()).hideRightButton(); 
        initRequest();
        return rootView;
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /* Restores the address list title and its right button */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setTitle("地址管理");
        
        // The list fragment is found through the tag it was shown with; if no fragment has that
        // tag, the right button stays hidden.
        final Fragment parent = getFragmentManager().findFragmentByTag(AddressManagerFragment.TAG);
        if (parent != null) {
            ((BaseActivity) parent.getActivity()).showRightButton();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the "off" icon swaps in the "on" icon, and the next case does the reverse;
            // onIcon.isShown() later reads this state as the default flag.
            case R.id.img_add_off:
                onIcon.setVisibility(View.VISIBLE);
                offIcon.setVisibility(View.GONE);
                break;
            case R.id.img_add_on:
                offIcon.setVisibility(View.VISIBLE);
                onIcon.setVisibility(View.GONE);
                break;
            case R.id.add_btn:
                if (validateForm()) {
                    // Temporarily disables the add button before sending, so quick repeated taps
                    // do not post the same address twice.
                    ViewUtils.disableClickTemporarily(this.getView(), R.id.add_btn);
                    // Arguments go in the order city, detail address, phone, name, default flag;
                    // phone is sent as typed because validateForm does not check it.
                    request.addAddress(cityInput.getText().toString(), addressInput.getText().toString(), phoneInput.getText().toString(), nameInput.getText().toString(), onIcon.isShown());
                }
                break;
        }
    }
    
    private void initRequest() {
        request = new ReceiveAddressManager();
        request.setCallback(new AddAddressCallback(this));
    }
    
    private void bindViews(View rootView) {
        cityInput = (EditText) rootView.findViewById(R.id.add_city);
        addressInput = (EditText) rootView.findViewById(R.id.add_address);
        phoneInput = (EditText) rootView.findViewById(R.id.add_phone);
        nameInput = (EditText) rootView.findViewById(R.id.add_name);
        offIcon = (ImageView) rootView.findViewById(R.id.img_add_off);
        onIcon = (ImageView) rootView.findViewById(R.id.img_add_on);
        rootView.findViewById(R.id.add_btn).setOnClickListener(this);
        offIcon.setOnClickListener(this);
        onIcon.setOnClickListener(this);
    }
    
    /**
     * Passes each field with its label to InputValidator.checkNotEmpty in the order name, region,
     * detail address; the && chain stops at the first field that fails, so later fields are not
     * checked.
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
