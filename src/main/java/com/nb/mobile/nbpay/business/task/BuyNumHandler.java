/*
 * Applies step messages to the buy-count field of a TaskDetailFragment. Message 1 decrements and
 * message 2 increments through NumberInput.adjustNumber, so MinusThread and PlusThread can change
 * the EditText on the handler's thread.
 */
package com.nb.mobile.nbpay.business.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.util.ui.NumberInput;

/**
 * @className: BuyNumHandler
 * @classDescription:加减数量Handler
 */
@SuppressLint("HandlerLeak")
class BuyNumHandler extends Handler {
	
	final TaskDetailFragment  fragment;
	
	BuyNumHandler(TaskDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override  
    public void handleMessage(Message msg) {  
        switch (msg.what) {  
        case 1:  
        	fragment.buyNumEdit.setText(NumberInput.adjustNumber(fragment.buyNumEdit, "-"));
        	break;  
        case 2:  
        	// The increment is skipped only when the text is exactly "99999".
        	if(!fragment.buyNumEdit.getText().toString().equals("99999")) {
        		fragment.buyNumEdit.setText(NumberInput.adjustNumber(fragment.buyNumEdit, "+"));
        	}
        	break;
		default:
			break;  
        }  
    }
}
