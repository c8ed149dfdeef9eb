/*
 * Stacks two frames, mBehind for the menu and mAbove for the content, and every position change
 * goes through setOffset. showMenu, showContent and toggle set mMenuShowing first and then animate
 * toward that state. For touch, track marks a horizontal drag, onInterceptTouchEvent takes the
 * drag from the children, and onTouchEvent follows the finger and settles open or closed on
 * release.
 */
package com.gt.youxigt.sildingmenu;

import java.util.ArrayList;
import java.util.List;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在下层，内容在上层。打开菜单时内容向右滑开，露出左边的菜单，
 * 内容只留下 behindOffset 宽的一条在屏幕右边。
 */
public class SlidingMenu extends FrameLayout {

	/** 只能从屏幕左边缘滑出菜单 */
	public static final int TOUCHMODE_MARGIN = 0;
	/** 整个屏幕都可以滑出菜单 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 不能滑出菜单 */
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout mBehind, mAbove;
	private final List<View> mIgnoredViews = new ArrayList<View>();
	private final int mTouchSlop, mMarginWidth;
	private final Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	private Drawable mShadow;
	private int mShadowWidth, mBehindOffset, mTouchMode = TOUCHMODE_MARGIN;
	private float mScrollScale = 0.33f;
	private boolean mMenuShowing, mCanDrag, mDragging;
	private float mDownX, mDownY, mDownOffset;
	private ValueAnimator mAnimator;

	public SlidingMenu(Context c) {
		super(c);
		mBehind = new FrameLayout(c);
		mAbove = new FrameLayout(c);
		addView(mBehind);
		addView(mAbove);
		mTouchSlop = ViewConfiguration.get(c).getScaledTouchSlop();
		// 48 dp in pixels: the width of the left-edge strip where a drag may start in
		// TOUCHMODE_MARGIN.
		mMarginWidth = (int) (48 * getResources().getDisplayMetrics().density);
		setOffset(0);
	}

	/** 上层的内容视图 */
	public void setContent(View v) {
		mAbove.removeAllViews();
		mAbove.addView(v);
	}

	/** 下层的菜单视图 */
	public void setMenu(View v, ViewGroup.LayoutParams l) {
		mBehind.removeAllViews();
		mBehind.addView(v, l);
	}

	public void addIgnoredView(View v) {
		mIgnoredViews.add(v);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		mMenuShowing = true;
		slideTo(menuWidth());
	}

	public void showContent() {
		mMenuShowing = false;
		slideTo(0);
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		// Right padding on the menu frame keeps menu content out from under the strip of content
		// that stays on screen when the menu is open.
		mBehind.setPadding(0, 0, mBehindOffset, 0);
		setOffset(mMenuShowing ? menuWidth() : 0);
	}

	/** 菜单跟随内容滑动的比例，0 为菜单不动 */
	public void setBehindScrollScale(float f) {
		mScrollScale = f;
		setOffset(mAbove.getTranslationX());
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// menuWidth depends on getWidth, so the offset is set again after a resize to keep an open
		// menu fully open.
		setOffset(mMenuShowing ? menuWidth() : 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShadow != null) { // 阴影画在内容的左边缘外侧
			int left = (int) mAbove.getTranslationX();
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 菜单打开时，点在露出的内容上只是关闭菜单
		return track(ev) || (mMenuShowing && ev.getX() >= mAbove.getTranslationX());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && mDragging) {
			// Content position at touch-down plus finger travel since the drag began, clamped to
			// 0..menuWidth; e.g. on a 1080-px view with a 150-px behindOffset the limit is 930, so
			// starting closed and moving 200 px right gives 200.
			setOffset(Math.max(0, Math.min(menuWidth(), mDownOffset + ev.getX() - mDownX)));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// A release past half the menu width snaps open, any other release of a drag snaps
			// closed, and a tap on the uncovered content while open also closes it.
			if (mDragging && mAbove.getTranslationX() > menuWidth() / 2) {
				showMenu();
			} else if (mDragging || mMenuShowing) {
				showContent();
			}
			mDragging = false;
		}
		return mCanDrag || mMenuShowing;
	}

	/** 记下按下的位置，横向移动超过 touchSlop 时开始拖动；返回是否正在拖动 */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownOffset = mAbove.getTranslationX();
			mDragging = false;
			mCanDrag = canDragFrom(mDownX, mDownY);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// A drag starts only when the move passes the slop and is more horizontal than
			// vertical, so vertical scrolling in the children is left alone.
			if (mCanDrag && !mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
				// Restarting from the point where the slop was crossed keeps the content from
				// jumping by the slop distance when the drag begins.
				mDownX = ev.getX();
			}
			break;
		}
		return mDragging;
	}

	private boolean canDragFrom(float x, float y) {
		// With the menu open a drag may start anywhere; when it is closed, TOUCHMODE_NONE forbids
		// a drag and TOUCHMODE_MARGIN allows one only from within the edge strip.
		if (!mMenuShowing && (mTouchMode == TOUCHMODE_NONE || mTouchMode == TOUCHMODE_MARGIN && x > mMarginWidth)) {
			return false;
		}
		getLocationInWindow(mLocation);
		for (View v : mIgnoredViews) {
			// Touch coordinates are local to this view, so this view's window position is added
			// before comparing them with each ignored view's global rectangle.
			if (v.isShown() && v.getGlobalVisibleRect(mRect) && mRect.contains((int) x + mLocation[0], (int) y + mLocation[1])) {
				return false;
			}
		}
		return true;
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void slideTo(float x) {
		if (mAnimator != null) {
			// Cancelling the running animation keeps two animators from fighting over the offset;
			// the new one starts from wherever the content is now.
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(mAbove.getTranslationX(), x);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	/** 内容滑开 x，菜单按比例跟随；内容完全盖住菜单时菜单不显示 */
	private void setOffset(float x) {
		mAbove.setTranslationX(x);
		// At x = menuWidth the menu sits at 0; at x = 0 it is shifted left by menuWidth times the
		// scale, e.g. 930 × 0.33 ≈ 307 px.
		mBehind.setTranslationX((x - menuWidth()) * mScrollScale);
		mBehind.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}
}
