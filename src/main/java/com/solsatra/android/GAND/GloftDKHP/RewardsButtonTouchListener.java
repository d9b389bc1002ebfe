/*
 * Tints an image button while it is pressed and asks the IGP page to show reward information when
 * the press ends over it. A touch-down darkens the button, and each move darkens it inside the
 * view's bounds and clears the tint outside. A release inside the bounds clears the tint and runs
 * showRewardsInfo in the page through the activity's static web view. A release outside leaves the
 * tint as it was last set.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class RewardsButtonTouchListener implements View.OnTouchListener {
	final IGPFreemiumActivity activity;

	RewardsButtonTouchListener(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		boolean handled = true;
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				((ImageButton) view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				break;
			case MotionEvent.ACTION_UP:
				// The bounds test is inclusive on all four edges.
				if (!(x < 0.0F) && !(x > (float) view.getWidth()) && !(y < 0.0F) && !(y > (float) view.getHeight())) {
					((ImageButton) view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
					IGPFreemiumActivity.webView.loadUrl("javascript:showRewardsInfo()");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!(x < 0.0F) && !(x > (float) view.getWidth()) && !(y < 0.0F) && !(y > (float) view.getHeight())) {
					((ImageButton) view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				} else {
					((ImageButton) view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				}
				break;
			// Any other action returns false, so the event is left unconsumed.
			default:
				handled = false;
		}
		return handled;
	}
}
