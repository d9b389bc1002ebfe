/*
 * A plain dialog that keeps a reference to the load task passed to its constructor.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Dialog;
import android.content.Context;

final class IgpDialog extends Dialog {
	final IgpLoadTask loader;

	IgpDialog(IgpLoadTask loader, Context context) {
		super(context);
		this.loader = loader;
	}

	/**
	 * Returning false means the search key does not start a search over this dialog.
	 */
	@Override
	public final boolean onSearchRequested() {
		return false;
	}
}
