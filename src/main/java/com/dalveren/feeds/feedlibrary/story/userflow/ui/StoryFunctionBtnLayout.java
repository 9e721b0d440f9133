/*
 * Lays out the children in one row with their centres an equal step apart, so that no two
 * neighbours overlap. With two or more children the step is never less than 64dp. onMeasure stores
 * the step in spacing and sets the row width, and onLayout reads spacing to place each centre, so
 * layout depends on a measure pass having run first. In right-to-left direction the children are
 * placed starting from the last one. getVisualLeft reports, in the parent's coordinates, where the
 * leftmost visible content begins.
 */
package com.dalveren.feeds.feedlibrary.story.userflow.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.feeds.feedlibrary.util.DensityUtil;

public class StoryFunctionBtnLayout extends LinearLayout {

	/**
	 * Distance between neighbouring child centres. It is written by measureWithSpacing and read by
	 * layoutChildren, and it stays 0 until a measure with at least two children has run.
	 */
	private int spacing;

	public StoryFunctionBtnLayout(Context context) {
		super(context);
		init();
	}

	public StoryFunctionBtnLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With zero or one child no step is needed, so LinearLayout measures as usual and spacing
		// keeps its last value.
		if (getChildCount() > 1) {
			measureWithSpacing(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Example: widths of 100, 200 and 60 px, all visible, give spacing 150. If 64dp converts to
	 * 192 px, the step becomes 192 and the width is 50 + 30 + 2 * 192 = 464. That is exactly the
	 * right edge of the last child once layout puts the centres at 50, 242 and 434.
	 */
	void measureWithSpacing(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int[] widths = new int[count];
		int height = 0;
		int visibleChildCount = 0;
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			// Children are measured unconstrained, so the parent's specs never limit them.
			// Children that are not visible still feed widths and pair sums. Only children that are
			// not gone add steps.
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			widths[i] = view.getMeasuredWidth();
			if (view.getMeasuredHeight() > height) {
				height = view.getMeasuredHeight();
			}
			if (view.getVisibility() != View.GONE) {
				visibleChildCount++;
			}
		}
		// Half of the largest sum of two neighbouring widths is the smallest centre-to-centre step
		// at which those two neighbours do not overlap.
		int maxSpacing = 0;
		for (int i = 1; i < count; i++) {
			int sum = widths[i - 1] + widths[i];
			if (sum > maxSpacing) {
				maxSpacing = sum;
			}
		}
		spacing = maxSpacing / 2;

		//最小间距 64dp
		int minSpace = DensityUtil.dpToPx(getContext(), 64.0F);
		if (spacing < minSpace) {
			spacing = minSpace;
		}

		int spaceCount = visibleChildCount > 0 ? visibleChildCount - 1 : 0;
		int width = widths[0] / 2 + widths[count - 1] / 2 + spaceCount * spacing;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren(l, t, r, b);
	}


	/**
	 * Children are placed relative to this view, each at the top with its measured size. The first
	 * placed child has its centre at half its width, and each child that is not gone moves the
	 * centre on by one step. Gone children neither take a slot nor move the centre.
	 */
	private void layoutChildren(int l, int t, int r, int b) {
		boolean isRtl = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isRtl = (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
		}
		int count = getChildCount();
		int start = 0;
		int direction = 1;
		if (isRtl) {
			start = count - 1;
			direction = -1;
		}
		// In RTL the last child is placed first, at the left edge.
		int mid = getChildAt(start).getMeasuredWidth() / 2;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i * direction + start);
			int midChild = child.getMeasuredWidth() / 2;
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			final int leftChild = mid - midChild;

			child.layout(leftChild, 0, leftChild + childWidth, childHeight);
			mid += spacing;
		}
	}

	/**
	 * Image children count from 3dp inside their left edge. Example: an ImageView at left 10, with
	 * 3dp being 9 px, gives 19, and a TextView at left 40 gives 40, so newLeft is 19. When no
	 * child is visible, or the first one is not a LinearLayout, the result is plain getLeft().
	 */
	public int getVisualLeft() {
		View v = getFirstLeftVisibleChild();
		if (v instanceof LinearLayout) {
			LinearLayout linearLayout = (LinearLayout) v;
			int count = linearLayout.getChildCount();
			// Starting at the child's own width means that, with no visible image or text inside,
			// the result lands at the child's right edge.
			int newLeft = v.getMeasuredWidth();
			for (int i = 0; i < count; i++) {
				View child = linearLayout.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE) {
					int childLeft = newLeft;
					if (child instanceof ImageView) {
						childLeft = child.getLeft() + DensityUtil.dpToPx(getContext(), 3.0F);
						if (childLeft < newLeft) {
							newLeft = childLeft;
						}
					} else if (child instanceof TextView) {
						childLeft = child.getLeft();
						if (childLeft < newLeft) {
							newLeft = childLeft;
						}
					}
				}
			}
			return getLeft() + v.getLeft() + newLeft;
		}
		return getLeft();
	}

	/**
	 * Walks the children in on-screen order, left to right, and returns the first one that is
	 * VISIBLE. Invisible and gone children are skipped, and null is returned when no child
	 * qualifies.
	 */
	private View getFirstLeftVisibleChild() {
		boolean isRtl = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isRtl = (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
		}
		int count = getChildCount();
		int start = 0;
		int direction = 1;
		if (isRtl) {
			start = count - 1;
			direction = -1;
		}

		for (int i = 0; i < count; i++) {
			View view = getChildAt(direction * i + start);
			if (view.getVisibility() == View.VISIBLE) {
				return view;
			}
		}
		return null;
	}
}
