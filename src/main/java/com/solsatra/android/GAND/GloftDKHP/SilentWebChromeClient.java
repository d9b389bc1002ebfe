/*
 * Swallows console messages from web pages: returning true marks each one as handled, so WebView
 * does not log it.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SilentWebChromeClient extends WebChromeClient {
	final IGPFreemiumActivity activity;

	SilentWebChromeClient(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onConsoleMessage(ConsoleMessage message) {
		return true;
	}
}
