/*
 * Adds pull-to-refresh to a ListView. A header row is inflated, measured and hidden above the list
 * by a negative top padding. Once a listener is set, a finger drag moves the header down by a
 * third of the drag, and a small state machine picks the header's tip text and icon. Releasing
 * past the header's full height shows the spinner and calls onRefresh; the owner must then call
 * onRefreshComplete to hide the header and stamp the update time. Every touch is still passed to
 * ListView, so normal scrolling keeps working.
 */
package com.pelvano.shopraiders1432304.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表：头部一行(lv_header)平时隐藏在顶部之上，可刷新时下拉超过头部高度再松手即刷新
 */
public class DropDownListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// 手指移动距离与头部下拉距离之比
	private static final int RATIO = 3;

	/**
	 * 是否可下拉刷新，由列表的滚动位置决定
	 */
	public boolean isRefreshable;

	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	/**
	 * Measured once in the constructor; its negative is the top padding that hides the header
	 * completely.
	 */
	private int headContentHeight;
	private int state = DONE;
	/**
	 * True once a start point is recorded for the current gesture; cleared on up or cancel.
	 */
	private boolean isRecored;
	private int startY;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lv_header, null);
		arrowImageView = headView.findViewById(R.id.lvHeaderArrowIv);
		progressBar = headView.findViewById(R.id.lvHeaderProgressBar);
		tipsTextview = headView.findViewById(R.id.lvHeaderTipsTv);
		lastUpdatedTextView = headView.findViewById(R.id.lvHeaderLastUpdatedTv);
		// The header is not attached yet, so it is measured with unspecified specs to get its
		// natural height.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headContentHeight, 0, 0);
		// Added with no data object and as not selectable, so tapping it is not an item click.
		addHeaderView(headView, null, false);
		changeHeaderViewByState();
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// Pulling only works after a listener is set.
		isRefreshable = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While REFRESHING, touches go straight to ListView, so a second pull cannot start until
		// onRefreshComplete resets the state.
		if (isRefreshable && state != REFRESHING) {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isRecored = true;
				startY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// If the DOWN was not recorded, for example because it came while refreshing, the
				// first MOVE becomes the start point.
				if (!isRecored) {
					isRecored = true;
					startY = y;
				}
				// Example with a 90 px header: a 300 px drag gives pulled 100, which reaches 90,
				// so the state becomes RELEASE_TO_REFRESH with top padding 10. A 150 px drag gives
				// 50, so the state is PULL_TO_REFRESH with padding -40.
				int pulled = (y - startY) / RATIO;
				// A drag back up to or above the start point leaves state and padding where the
				// last downward move put them.
				if (pulled > 0) {
					state = pulled >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					headView.setPadding(0, pulled - headContentHeight, 0, 0);
					changeHeaderViewByState();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecored = false;
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					// Zero padding shows the whole header while the refresh runs.
					headView.setPadding(0, 0, 0, 0);
					changeHeaderViewByState();
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (state == PULL_TO_REFRESH) {
					// Released short of the full height: the header hides again without a refresh,
					// though the update time is still restamped.
					onRefreshComplete();
				}
				break;
			}
		}
		// The event always reaches ListView as well, so the list still scrolls during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * 刷新结束，隐藏头部并记下更新时间
	 */
	public void onRefreshComplete() {
		// Resetting to DONE lets touches be handled again.
		state = DONE;
		headView.setPadding(0, -headContentHeight, 0, 0);
		// Month-day hour:minute in the default locale and time zone.
		lastUpdatedTextView.setText("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		changeHeaderViewByState();
	}

	private void changeHeaderViewByState() {
		// Only REFRESHING swaps the arrow for the spinner; DONE and PULL_TO_REFRESH share the
		// default tip.
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		switch (state) {
		case RELEASE_TO_REFRESH:
			tipsTextview.setText("松开刷新");
			break;
		case REFRESHING:
			tipsTextview.setText("正在刷新...");
			break;
		default:
			tipsTextview.setText("下拉刷新");
			break;
		}
	}
}
