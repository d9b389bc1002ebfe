/*
 * Callback interface with three no-argument hooks for show, hide and dismiss.
 */
package com.solsatra.android.GAND.GloftDKHP;

public interface IgpStateListener {
	void onShow();

	void onHide();

	void onDismiss();
}
