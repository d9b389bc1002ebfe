/*
 * Darkens an image button while it is pressed and closes the IGP screen when the press ends over
 * the button. A touch-down applies a translucent black tint. Each move checks whether the finger
 * is still inside the view's bounds, tinting the button inside and clearing the tint outside. A
 * release inside the bounds calls the activity's closeIgp, while a release outside only clears the
 * tint.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class CloseButtonTouchListener implements View.OnTouchListener {
	final IGPFreemiumActivity activity;

	CloseButtonTouchListener(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled = true;
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				((ImageButton) view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				break;
			case MotionEvent.ACTION_UP:
				// The bounds test is inclusive on every edge, so a release exactly at x equal to
				// the view width still counts as inside.
				if (!(x < 0.0F) && !(x > (float) view.getWidth()) && !(y < 0.0F) && !(y > (float) view.getHeight())) {
					this.activity.closeIgp();
				} else {
					((ImageButton) view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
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
