/*
 * On click, calls dismissAndResumeMusic on the freemium object held by the given load task.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final IgpLoadTask task;

	CloseClickListener(IgpLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		this.task.freemium.dismissAndResumeMusic();
	}
}
