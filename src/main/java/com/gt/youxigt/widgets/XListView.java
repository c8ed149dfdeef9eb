/*
 * Pull to refresh and load more on one ListView. Touch moves drive the header: at the top of the
 * list a downward drag grows its visible height, and release either starts refreshing and calls
 * onRefresh, or collapses it; the caller ends the refresh with stopRefresh. Loading more starts
 * when scrolling stops at the last row or the footer is tapped, calls onLoadMore and ends with
 * stopLoadMore. The flags mPullRefreshing and mPullLoading keep each callback from firing again
 * until its stop method runs.
 */
package com.gt.youxigt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gt.youxigt.R;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 自己的刷新头部在构造时最先加入，所以调用者的第一行数据位于 position 1；
 * 加载更多的底部在 setAdapter 时最后加入，setPullLoadEnable(true) 后才显示。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Example: a 90 px drag shows 90 / 1.8 = 50 px more header.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 下拉时头部只跟随手指移动距离的一部分

	private View mHeaderView, mHeaderContent, mHeaderArrow, mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	private int mHeaderHeight; // 头部内容的完整高度，下拉超过它松手即刷新
	private int mVisibleHeight; // 头部当前露出的高度

	private View mFooterView, mFooterContent, mFooterProgress, mFooterHint;
	/**
	 * Keeps the footer from being added twice when setAdapter is called again.
	 */
	private boolean mFooterAdded;

	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true, mPullRefreshing;
	/**
	 * mEnablePullLoad starts false, so loading more is off until setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad, mPullLoading;
	private boolean mForScrollView;
	/**
	 * -1 means no gesture in progress; it is reset on release.
	 */
	private float mLastY = -1;

	public XListView(Context c) {
		super(c);
		initWithContext(c);
	}

	public XListView(Context c, AttributeSet a) {
		super(c, a);
		initWithContext(c);
	}

	public XListView(Context c, AttributeSet a, int s) {
		super(c, a, s);
		initWithContext(c);
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Taken from the layout's fixed height, so the header content layout must give a height in
		// pixels rather than wrap or match.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		// Starts collapsed: the negative padding pushes the whole content above the top.
		setVisibleHeight(0);
		// Not selectable, and added before any caller header so it sits at position 0.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// Hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The list's one scroll listener slot is taken here; a caller's setOnScrollListener would
		// replace it and stop load more on scroll.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部放在调用者自己的底部之后
		if (!mFooterAdded) {
			mFooterAdded = true;
			// Added before super.setAdapter so the wrapping adapter includes it, after any footers
			// the caller added.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Also ends a load in progress without waiting for stopLoadMore.
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterLoading(false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Reapplies the current height so the header content's visibility follows the new flag.
		setVisibleHeight(mVisibleHeight);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopLoadMore() {
		// Acts only on a load in progress; extra calls do nothing.
		if (mPullLoading) {
			mPullLoading = false;
			setFooterLoading(false);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(R.string.xlistview_header_hint_normal);
			// Collapses the header at once, without animation.
			setVisibleHeight(0);
		}
	}

	/**
	 * 放在 ScrollView 中时，列表展开成全部行的高度，由外面的 ScrollView 滚动
	 */
	public void SetForScrollView() {
		mForScrollView = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mForScrollView) {
			// AT_MOST with a huge size lets ListView measure every row; the shift keeps the size
			// inside the bits MeasureSpec has for it.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Takes the starting point from the first event seen when no DOWN has set it.
		if (mLastY == -1) {
			mLastY = ev.getY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastY;
			mLastY = ev.getY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mVisibleHeight > 0 || deltaY > 0)) {
				// Example: header at 60 and a 36 px move down gives 60 + 36 / 1.8 = 80; moving up
				// shrinks it, stopping at 0.
				setVisibleHeight((int) (mVisibleHeight + deltaY / OFFSET_RADIO));
				// Past the full height the hint switches to the release state.
				setHeaderState(mVisibleHeight > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// While refreshing, release leaves the header at its full height.
			if (!mPullRefreshing) {
				if (mEnablePullRefresh && mVisibleHeight > mHeaderHeight) {
					mPullRefreshing = true;
					setHeaderState(R.string.xlistview_header_hint_loading);
					// Snaps back to exactly the content's height for the loading state.
					setVisibleHeight(mHeaderHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					// A pull short of the full height only collapses the header.
					setVisibleHeight(0);
				}
			}
			break;
		}
		// super handles every event too, so the list keeps its normal scrolling during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到最后一行时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void startLoadMore() {
		// Ignored while disabled or already loading, so repeated scrolls and taps call onLoadMore
		// once per load.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			setFooterLoading(true);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	private void setFooterLoading(boolean loading) {
		// INVISIBLE rather than GONE keeps the footer's size the same in both states.
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
		mFooterHint.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
	}

	/** 头部提示文字；正在刷新时以进度圈代替箭头，下拉到位时箭头朝上 */
	private void setHeaderState(int hintRes) {
		boolean loading = hintRes == R.string.xlistview_header_hint_loading;
		mHeaderHint.setText(hintRes);
		mHeaderProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
		mHeaderArrow.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		// Rotated 180 to point up in the ready state, 0 otherwise.
		mHeaderArrow.setRotation(hintRes == R.string.xlistview_header_hint_ready ? 180 : 0);
	}

	/** 头部露出的高度：内容固定高度，以负的顶部内边距把多出的部分推到上面；收起或禁用时内容不显示 */
	private void setVisibleHeight(int height) {
		mVisibleHeight = Math.max(height, 0);
		// Example: content 60 high and visible height 20 give top padding -40, so only the bottom
		// 20 px show.
		mHeaderView.setPadding(0, mVisibleHeight - mHeaderHeight, 0, 0);
		mHeaderContent.setVisibility(mEnablePullRefresh && mVisibleHeight > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
