/*
 * Makes a RecyclerView's smooth scroll land the target row at the top of the list, at a speed set
 * by SPEED. smoothScrollToPosition builds a TopSnappedSmoothScroller, gives it the target position
 * and starts it.
 */
package com.nordalor.dsedu.module.country;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

	public LinearLayoutManagerWithSmoothScroller(Context context) {
		super(context, VERTICAL, false);
	}

	public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}


	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

		RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}

	@Override
	public void scrollToPosition(int position) {
	}


	private class TopSnappedSmoothScroller extends LinearSmoothScroller {
		private static final float SPEED = 2f;// 这里修改滑动速度

		public TopSnappedSmoothScroller(Context context) {
			super(context);
		}

		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			// Direction comes from the outer manager, so its orientation and reverse-layout
			// setting decide which way the scroll moves.
			return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
		}

		@Override
		protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			// Milliseconds per pixel fall as screen density rises; at 480 dpi, 2/480 is about
			// 0.0042 ms, so 1000 pixels take about 4 ms.
			return SPEED / displayMetrics.densityDpi;
		}

		@Override
		protected int getVerticalSnapPreference() {
			// SNAP_TO_START aligns the target row's top edge with the list's top.
			return SNAP_TO_START;
		}
	}

}
