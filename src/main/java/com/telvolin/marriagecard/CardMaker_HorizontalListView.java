/*
 * Shows every adapter view side by side in one row and moves them with horizontal drags. The
 * GestureDetector turns drags into changes of scrollX and asks for a new layout. onLayout builds
 * the children once per adapter, measures them, clamps scrollX to the content width and places the
 * children from -scrollX. A tap is matched to a child by its x position and reported through
 * performItemClick.
 */
package com.telvolin.marriagecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways with the finger. A tap on a child reports
 * onItemClick with that child's position.
 */
public class CardMaker_HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private int scrollX;
	private final GestureDetector gestureDetector;

	public CardMaker_HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down event keeps the detector receiving the rest of the
				// gesture. Without it, no scroll or tap would be seen.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so scrollX grows and the
				// content moves left. Any value is accepted here, because onLayout clamps it.
				scrollX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Only x is checked, since all children sit in one row from the top edge.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// The child index is used as both position and id. This holds because
						// onLayout adds one child per adapter item in adapter order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
		// Every tap picks its child: a quick second tap is no double tap here.
		gestureDetector.setOnDoubleTapListener(null);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// A new adapter starts at the left end. Its old children are removed, so the next layout
		// rebuilds the row from the new adapter.
		scrollX = 0;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Children are created only when the row is empty. Later layouts reuse them, so adapter
		// data changes are not picked up until setAdapter runs again.
		if (getChildCount() == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
			}
		}
		int height = bottom - top;
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// A positive layout width is used exactly, and any other width is measured unbounded.
			// The height is the child's own positive height, or else the row's height.
			child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(params.height > 0 ? params.height : height, MeasureSpec.EXACTLY));
			totalWidth += child.getMeasuredWidth();
		}
		// Keeps scrollX between 0 and the overflow. For example, 1000 px of children in a 400 px
		// row with scrollX 700 gives 600. When the children are narrower than the row, the min is
		// negative and the max makes it 0.
		scrollX = Math.max(0, Math.min(scrollX, totalWidth - (right - left)));
		int x = -scrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
