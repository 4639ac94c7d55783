/*
 * Confirmation page after a card is deleted. It sets its title and wires the finish button, which
 * starts MainBaseActivity.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;

public class DeleteSuccessFragment extends BaseFragment implements View.OnClickListener{

    private Button finishButton;


    private void initViews(View view){
        finishButton=(Button) view.findViewById(R.id.finish);
        finishButton.setOnClickListener(this);
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_card_delete_success, container, false);
        interceptClicks(view);
        setTitle("\u5220\u9664\u94f6\u884c\u5361\u6210\u529f");

        initViews(view);


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.finish:
                // The current activity is not finished here; the main activity is started on top
                // of it.
                startActivity(new Intent(getActivity(),MainBaseActivity.class));
            default:
        }
    }
}
