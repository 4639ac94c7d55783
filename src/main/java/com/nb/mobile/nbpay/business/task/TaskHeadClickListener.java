/*
 * Opens the detail screen for the task shown in the list header. It copies the task's fields into
 * a Bundle and hands a new TaskDetailFragment to the hosting BaseActivity.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.nb.mobile.nbpay.product.ProductInfo;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.MathUtil;

class TaskHeadClickListener implements OnClickListener {

    final TaskFragment fragment;

    TaskHeadClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // headTask is set by showHead before this listener is attached, so it is non-null whenever
        // the header is clicked.
        ProductInfo info = fragment.headTask;
        Bundle args = new Bundle();
        // The keys and the derived "progress" value must stay identical to those in
        // TaskItemClickListener, because both build arguments for the same detail fragment.
        args.putString("id", info.getId());
        args.putString("name", info.getName());
        args.putString("beginTime", info.getBeginTime());
        args.putString("endTime", info.getEndTime());
        args.putString("number", info.getNumber());
        args.putString("profit", info.getProfit());
        args.putString("status", info.getStatus());
        args.putString("amount", info.getAmount());
        args.putString("introduce", info.getIntroduce());
        args.putString("progress",
                MathUtil.percentageOfDifference(info.getNumber(), info.getUsableNumber()));
        args.putString("mode", info.getMode());
        args.putString("ratio", info.getRatio());
        args.putString("ratioUpper", info.getRatioUpper());
        args.putString("bidOpenTime", info.getBidOpenTime());
        args.putString("dueTime", info.getDueTime());

        // Arguments are attached before showFragment so the detail fragment has them when it is
        // created; the host activity must be a BaseActivity or the cast fails.
        TaskDetailFragment detail = new TaskDetailFragment();
        detail.setArguments(args);
        ((BaseActivity) (fragment.getActivity())).showFragment(detail, true);
    }
}
