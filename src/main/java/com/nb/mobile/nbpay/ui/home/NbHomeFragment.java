/*
 * Home tab fragment that lists the app's functions in two columns and opens the matching screen
 * when one is tapped. Four parallel arrays describe the entries by index: icon, corner label, name
 * and description. FunctionGridAdapter reads them by index, and its click listeners call
 * openFunction with the same index. Adding or reordering an entry means changing all four arrays
 * and the switch in openFunction together.
 */
package com.nb.mobile.nbpay.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.creditcard.CreditcardActivity;
import com.nb.mobile.nbpay.business.finance.FinanceActivity;
import com.nb.mobile.nbpay.business.giftcard.GiftcardActivity;
import com.nb.mobile.nbpay.business.invoice.InvoiceActivity;
import com.nb.mobile.nbpay.business.loan.LoanActivity;
import com.nb.mobile.nbpay.business.task.TaskActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class NbHomeFragment extends BaseFragment {

    private ListView listView;
    private View rootView;

    int[] functionIcons = {
            R.drawable.icon_giftcard,
            R.drawable.icon_invoice,
            R.drawable.icon_finance,
            R.drawable.icon_task,
            R.drawable.icon_loan,
            R.drawable.icon_creditcard
    };

    /**
     * Holds the label drawable for each entry, or -1 when the entry shows no label. The adapter
     * checks for -1 before setting an image.
     */
    int[] functionLabels = {
            R.drawable.icon_label_spend,
            -1,
            R.drawable.icon_label_earn,
            -1,
            R.drawable.icon_label_loan,
            -1
    };


    String[] functionNames = new String[]{
            "礼品卡",
            "开票",
            "理财",
            "任务",
            "贷款",
            "信用卡"
    };

    String[] functionDescs = new String[]{
            "中国商务部·人民银行批准发行",
            "国税总局核准发行",
            "银行托管",
            "银行授信上市公司",
            "专供商超供应链融资",
            "各大银行信用卡办理"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main_nb, container, false);
        setTitle("示例支付");
        hideBackButton();

        listView = (ListView) rootView.findViewById(R.id.main_nb_icon);

        // The adapter keeps this fragment as its owner, both to read the arrays and to call
        // openFunction.
        FunctionGridAdapter adapter = new FunctionGridAdapter(this);
        listView.setAdapter(adapter);

        return rootView;
    }


    /**
     * Maps an entry index to the activity it starts, and the cases must follow the array order
     * above. For example, index 2 is the third entry and starts FinanceActivity. Any index outside
     * 0 to 5 falls to default and does nothing.
     */
    void openFunction(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), GiftcardActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), InvoiceActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), FinanceActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), TaskActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), LoanActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), CreditcardActivity.class));
                break;
            default:
                break;
        }
    }
}
