/*
 * Shows a refreshable list of tasks and uses the first task of the first page as a separate header
 * row that sits above the adapter's items. onCreateView inflates the header before onPrepare adds
 * it to the list, and onActivityCreated creates the TaskRequest and wires TaskResponseHandler
 * before onResume asks for page "1". The package's listener classes share state through the
 * package-visible fields. The refreshing flag tells the response handler whether to replace the
 * list or append to it, and headTask and adapter supply the data for a tapped row.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.product.ProductInfo;
import com.nb.mobile.nbpay.business.adapter.TaskAdapter;
import com.nb.mobile.nbpay.business.request.TaskRequest;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.MathUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.view.PullDownListener;

public class TaskFragment extends RefreshListFragment implements OnClickListener {

    /**
     * Holds only the tasks after the header, so list position p maps to adapter index p - 1.
     */
    TaskAdapter adapter;

    TaskRequest loader;

    /**
     * Stays null until a first-page response calls showHead; both click listeners read it to build
     * the detail arguments.
     */
    ProductInfo headTask;

    /**
     * True means the next response replaces the list (resume or pull-to-refresh); false means it
     * is appended (load more).
     */
    boolean refreshing = true;

    /**
     * Inflated in onCreateView, attached as the list header in onPrepare and filled in by
     * showHead.
     */
    private View headView;

    // Lets the listener classes of this package reach the private helpers below.
    static void accessShowHead(TaskFragment fragment, ProductInfo info) {
        fragment.showHead(info);
    }

    static void accessLoadTasks(TaskFragment fragment, String page, boolean reset) {
        fragment.loadTasks(page, reset);
    }

    /**
     * Progress is computed from the task's number and usable number by
     * MathUtil.percentageOfDifference, and TaskHeadClickListener repeats that computation. A new
     * click listener is set on every call, replacing the previous one.
     */
    private void showHead(ProductInfo info) {
        this.headTask = info;
        TextView nameTv = (TextView) headView.findViewById(R.id.task_head_name);
        nameTv.setText(info.getName());
        TextView profitTv = (TextView) headView.findViewById(R.id.task_head_profit);
        profitTv.setText(info.getProfit() + "%");
        TextView amountTv = (TextView) headView.findViewById(R.id.task_head_amount);
        amountTv.setText(StringUtil.formatMoney(info.getAmount()) + "元起领");
        TextView progTV = (TextView) headView.findViewById(R.id.task_head_progress);
        progTV.setText(MathUtil.percentageOfDifference(info.getNumber(), info.getUsableNumber()));
        ImageView img = (ImageView) headView.findViewById(R.id.task_head_img);
        img.setImageResource(R.drawable.icon_recom);
        headView.setOnClickListener(new TaskHeadClickListener(this));
    }

    /**
     * Only a reset load shows the blocking progress dialog; pull-to-refresh and load-more pass
     * false so the list's own indicator is used instead.
     */
    private void loadTasks(String page, boolean reset) {
        if (reset) {
            ProgressDialogFragment.showWithContent(this.getFragmentManager(), -1, true, new TaskListCancelListener(this));
        }
        loader.requestTaskList(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must exist before onPrepare calls addHeaderView, so it is inflated before the superclass
        // builds the list.
        headView = inflater.inflate(R.layout.list_item_task_head, null);
        setTitle("任务");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPrepare() {
        listView.addHeaderView(headView);
    }

    @Override
    public BaseAdapter createAdapter() {
        adapter = new TaskAdapter(getActivity());
        return adapter;
    }

    @Override
    public PullDownListener createRefreshConfig() {
        return new TaskPullDownListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader exists only from here on, so loadTasks must not run before onActivityCreated;
        // onResume follows it in the fragment lifecycle.
        loader = new TaskRequest();
        // The list stays hidden until TaskResponseHandler decides between showing it and showing
        // the empty layout.
        this.pullDownView.setVisibility(View.GONE);
        loader.setCallback(new TaskResponseHandler(this));

        listView.setOnItemClickListener(new TaskItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads page "1" from scratch behind the progress dialog.
        refreshing = true;
        loadTasks("1", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending task requests are cancelled and the items dropped so that no response lands on a
        // torn-down view.
        if (loader != null) {
            loader.cancelRequests();
        }
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
