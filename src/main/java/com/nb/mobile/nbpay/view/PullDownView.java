/*
 * Pull-to-refresh and load-more container. Touches on the inner ScrollOverListView come back here
 * as TouchHandler calls: onTouchMove moves the header by half the finger distance, onTouchUp hands
 * the header to a timer task, and refresh runs the listener's onRefresh. Scroll callbacks trigger
 * onLoadMore near the end of the list. The header tasks and handler runnables share the
 * package-private fields, and every request must be closed with onRefreshComplete or
 * onLoadMoreComplete so its busy bit clears.
 */
package com.nb.mobile.nbpay.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

/**
 * Pull-to-refresh container: a header above a ScrollOverListView, and a "load more" footer
 * inside the list.
 * <p>
 * stateFlags: bit 1 refreshing, bit 2 loading more, bit 8 cancels a running header animation.
 * headerOffset is how far the header is pulled into view (0 hidden); while refreshing it rests at
 * refreshOffset. Callers report the end of a request with onRefreshComplete(hasMore) or
 * onLoadMoreComplete(hasMore), and whether another page exists with setHasMore(hasMore).
 */
public class PullDownView extends LinearLayout implements TouchHandler, AbsListView.OnScrollListener {

	/**
	 * Header text states passed to update; STATE_RELEASE is chosen once headerOffset exceeds
	 * headerHeight.
	 */
	static final int STATE_PULL = 0;
	static final int STATE_RELEASE = 1;
	static final int STATE_REFRESHING = 2;

	ScrollOverListView listView;
	PullDownListener pullDownListener = new EmptyPullDownListener(this);
	OnPositionChangedListener scrollListener;
	boolean autoLoadMore = false;
	boolean pullEnabled = true;
	int stateFlags = 0;
	int headerOffset = 0;
	/**
	 * Set equal to headerHeight in init, so during a refresh the header's top margin is 0 and the
	 * header shows in full.
	 */
	int refreshOffset;
	int headerHeight;
	/**
	 * Last state the header was put in; prepareRefresh sets it to refreshing and onRefreshComplete
	 * returns it to pull.
	 */
	int pendingState = STATE_PULL;
	Handler handler = new PullDownHandler(this);
	View arrowView;
	View progressView;

	private LinearLayout headerView;
	private TextView headerText;
	private LinearLayout footerContent;
	private TextView footerText;
	private ProgressBar footerProgress;
	/**
	 * False until a caller reports another page, so the footer starts hidden.
	 */
	private boolean hasMore = false;
	/**
	 * How many rows from the end auto load starts; see loadMoreIfNeeded for the threshold
	 * arithmetic.
	 */
	private int autoLoadRows = 1;
	private float lastY;
	/**
	 * Created lazily by scrollHeader and dropped on detach, because a cancelled Timer accepts no
	 * new tasks.
	 */
	private Timer timer;

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// 60 dp in pixels, e.g. 120 px on an xhdpi screen (density 2).
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		refreshOffset = headerHeight;

		headerView = new LinearLayout(context);
		headerView.setOrientation(HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);
		TextView arrow = new TextView(context);
		arrow.setText("↓");
		arrow.setTextColor(Color.GRAY);
		arrowView = arrow;
		progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressView.setVisibility(View.GONE);
		headerText = new TextView(context);
		headerText.setTextColor(Color.GRAY);
		headerText.setPadding(headerHeight / 6, 0, 0, 0);
		headerView.addView(arrowView);
		headerView.addView(progressView);
		headerView.addView(headerText);
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// The negative top margin pushes the header above the container's top edge, so it starts
		// hidden; update moves it by changing this margin.
		headerParams.topMargin = -headerHeight;
		addView(headerView, headerParams);

		listView = new ScrollOverListView(context);
		listView.setTouchHandler(this);
		listView.setOnScrollListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The list's footer is this outer wrapper. Only footerContent is ever hidden, so the
		// footer never has to be removed from or re-added to the list.
		LinearLayout footer = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setMinimumHeight(headerHeight * 3 / 4);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerText = new TextView(context);
		footerText.setTextColor(Color.GRAY);
		footerContent.addView(footerProgress);
		footerContent.addView(footerText);
		footerContent.setOnClickListener(new FooterClickListener(this));
		footer.addView(footerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Added as not selectable, so the footer cannot be picked as a list item; it still counts
		// in getCount and getFooterViewsCount.
		listView.addFooterView(footer, null, false);
		// Both calls need the views created above, and update also needs the header's layout
		// params, which addView has set.
		updateFooter();
		update(STATE_PULL);
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	public void setPullDownListener(PullDownListener listener) {
		pullDownListener = listener;
	}

	/**
	 * Turns loading the next page on reaching the end of the list on or off. rowsFromEnd is how
	 * close to the last row the list must scroll to start it (1: the last row).
	 */
	public void enableAutoLoad(boolean auto, int rowsFromEnd) {
		autoLoadMore = auto;
		autoLoadRows = rowsFromEnd;
		// Redraws the footer, whose idle text differs between automatic and tap-to-load mode.
		updateFooter();
	}

	/**
	 * A refresh has finished: the header scrolls away.
	 */
	public void onRefreshComplete(boolean hasMore) {
		// The refreshing bit is cleared first, so touches and load-more are no longer blocked.
		stateFlags &= ~1;
		arrowView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		pendingState = STATE_PULL;
		scrollHeader(new ScrollToZeroTask(this));
		setHasMore(hasMore);
	}

	/**
	 * A load-more has finished: the footer leaves its loading state.
	 */
	public void onLoadMoreComplete(boolean hasMore) {
		// Clearing bit 2 lets loadMoreIfNeeded fire again; setHasMore then takes the footer out of
		// its loading text.
		stateFlags &= ~2;
		setHasMore(hasMore);
	}

	/**
	 * Whether another page exists: the footer shows, and load-more can start, only while true.
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		updateFooter();
	}

	private void updateFooter() {
		footerContent.setVisibility(hasMore ? View.VISIBLE : View.GONE);
		// While a load runs, the spinner shows in either mode; otherwise the idle text depends on
		// autoLoadMore.
		if ((stateFlags & 2) == 2) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在加载...");
		} else {
			footerProgress.setVisibility(View.GONE);
			footerText.setText(autoLoadMore ? "加载更多" : "点击加载更多");
		}
	}

	/**
	 * Lays the header out for headerOffset and shows the text of the given state.
	 */
	void update(int state) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// Example with headerHeight 120: an offset of 0 gives a margin of -120 (hidden), 120 gives
		// 0 (fully shown), and 160 gives 40, which leaves a gap above the header.
		params.topMargin = headerOffset - headerHeight;
		headerView.setLayoutParams(params);
		switch (state) {
		case STATE_RELEASE:
			arrowView.setRotation(180);
			headerText.setText("松开刷新");
			break;
		// Leaves the arrow's rotation as it was; refresh hides the arrow instead.
		case STATE_REFRESHING:
			headerText.setText("正在刷新...");
			break;
		default:
			arrowView.setRotation(0);
			headerText.setText("下拉刷新");
			break;
		}
	}

	void prepareRefresh() {
		pendingState = STATE_REFRESHING;
		update(STATE_REFRESHING);
	}

	void prepareLoadMore() {
		updateFooter();
	}

	/**
	 * Starts a refresh from code: the header shows at refreshOffset and the listener's onRefresh
	 * runs. Does nothing while a refresh is running.
	 */
	void refresh() {
		// A second call while bit 1 is set returns here, so onRefresh never runs twice for one
		// refresh.
		if ((stateFlags & 1) == 1) {
			return;
		}
		stateFlags |= 1;
		// The header jumps straight to refreshOffset, with no animation.
		headerOffset = refreshOffset;
		prepareRefresh();
		arrowView.clearAnimation();
		arrowView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
		pullDownListener.onRefresh();
	}

	private void scrollHeader(java.util.TimerTask task) {
		// Clears the cancel bit left by an earlier drag, which would otherwise stop this new task
		// as well.
		stateFlags &= ~8;
		if (timer == null) {
			timer = new Timer(true);
		}
		// Runs the task at once and then every 10 ms on the timer's daemon thread, not on the UI
		// thread.
		timer.schedule(task, 0, 10);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private boolean isListAtTop() {
		if (listView.getFirstVisiblePosition() != 0) {
			return false;
		}
		// An empty list counts as being at the top; otherwise row 0 must be visible, with its top
		// not scrolled above the list's top padding.
		return listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	private void loadMoreIfNeeded() {
		// Never while a load (bit 2) or a refresh (bit 1) is running, and never without another
		// page.
		if (autoLoadMore && hasMore && pullEnabled && (stateFlags & 2) != 2 && (stateFlags & 1) != 1) {
			// Counts data rows only, with header and footer views subtracted, so a list holding
			// just the footer never starts a load.
			int rows = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
			// Positions include the footer. Example: 20 data rows plus the footer give getCount
			// 21; with autoLoadRows 1 the threshold is 19, the last data row, and with 3 it is 17.
			if (rows > 0 && listView.getLastVisiblePosition() >= listView.getCount() - autoLoadRows - 1) {
				// The bit is set before onLoadMore runs, so the scroll callbacks that follow
				// cannot start a second load.
				stateFlags |= 2;
				prepareLoadMore();
				pullDownListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A second trigger point: the same end test runs again when scrolling settles.
		if (scrollState == SCROLL_STATE_IDLE) {
			loadMoreIfNeeded();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Posted on every scroll callback; the runnable runs through handler after this callback
		// returns.
		handler.post(new PullDownScrollRunnable(this));
		// Only when the last item, the footer included, is visible. So an autoLoadRows above 1
		// takes effect only through onScrollStateChanged.
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMoreIfNeeded();
		}
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Only records where the touch started; returning false leaves the down event to the list,
		// so taps still work.
		lastY = e.getRawY();
		return false;
	}

	@Override
	public boolean onTouchMove(MotionEvent e) {
		float y = e.getRawY();
		// Screen coordinates are used because moving the header shifts the list, which would skew
		// coordinates local to it.
		int dy = (int) (y - lastY);
		// lastY is updated even when the move is ignored below, so a pull that starts later
		// measures from the latest point.
		lastY = y;
		if (!pullEnabled || (stateFlags & 1) == 1) {
			return false;
		}
		// A downward move starts a pull only at the top of the list; once the header shows, moves
		// in either direction adjust it.
		if ((dy > 0 && isListAtTop()) || headerOffset > 0) {
			// Any running header animation stops while the finger moves the header.
			stateFlags |= 8;
			// Half the finger distance, truncated toward zero: 41 px down adds 20, and a 1 px move
			// adds nothing. The offset never goes below 0.
			headerOffset = Math.max(0, headerOffset + dy / 2);
			pendingState = headerOffset > headerHeight ? STATE_RELEASE : STATE_PULL;
			update(pendingState);
			// True while the header shows, so ScrollOverListView cancels the list's own handling
			// of the move.
			return headerOffset > 0;
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e, int firstVisible) {
		// During a refresh, or with the header hidden, the up event is left to the list.
		if ((stateFlags & 1) == 1 || headerOffset <= 0) {
			return false;
		}
		// Past headerHeight the header goes to ScrollBackTask, otherwise to ScrollToZeroTask; both
		// run on the timer.
		if (headerOffset > headerHeight && pullEnabled) {
			scrollHeader(new ScrollBackTask(this));
		} else {
			scrollHeader(new ScrollToZeroTask(this));
		}
		// Consumed, so the list sees a cancel and the release is not taken as a row tap.
		return true;
	}

	@Override
	public boolean onTouchDownPointer(MotionEvent e, int pointerIndex) {
		return false;
	}

	@Override
	public boolean onTouchMovePointer(MotionEvent e, int pointerCount) {
		return false;
	}
}
