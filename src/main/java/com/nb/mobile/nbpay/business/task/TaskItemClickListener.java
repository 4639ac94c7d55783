/*
 * Opens the task detail screen for any tapped list row, including the header row. It maps the row
 * position to either the header task or an adapter entry, then copies that task's fields into the
 * same Bundle keys that TaskHeadClickListener uses.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nb.mobile.nbpay.product.ProductInfo;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.MathUtil;

class TaskItemClickListener implements OnItemClickListener {

    final TaskFragment fragment;

    TaskItemClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        ProductInfo info = null;
        // Position 0 is the header view added in onPrepare. Every other row is offset by one:
        // tapping position 3 reads adapter.getTask(2).
        if (position == 0) {
            info = fragment.headTask;
        } else {
            info = fragment.adapter.getTask(position - 1);
        }
        args.putString("id", info.getId());
        args.putString("name", info.getName());
        args.putString("beginTime", info.getBeginTime());
        args.putString("endTime", info.getEndTime());
        args.putString("number", info.getNumber());
        args.putString("profit", info.getProfit());
        args.putString("status", info.getStatus());
        args.putString("amount", info.getAmount());
        args.putString("introduce", info.getIntroduce());
        // Progress is not a stored field; it is recomputed here from number and usable number, in
        // the same way as the header text.
        args.putString("progress",
                MathUtil.percentageOfDifference(info.getNumber(), info.getUsableNumber()));
        args.putString("mode", info.getMode());
        args.putString("ratio", info.getRatio());
        args.putString("ratioUpper", info.getRatioUpper());
        args.putString("bidOpenTime", info.getBidOpenTime());
        args.putString("dueTime", info.getDueTime());

        TaskDetailFragment detail = new TaskDetailFragment();
        // The cast requires the fragment's activity to be a BaseActivity; true is passed through
        // unchanged to showFragment.
        detail.setArguments(args);
        ((BaseActivity) (fragment.getActivity())).showFragment(detail, true);

    }

}
