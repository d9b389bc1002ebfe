/*
 * Routes page loads and link taps inside the IGP web view. The three page callbacks first strip a
 * fixed width parameter from the URL. onPageStarted shows a spinner and updates the activity's
 * static onMarkedPage flag, and onPageFinished dismisses that spinner and runs three JavaScript
 * calls in the page. shouldOverrideUrlLoading picks an action from the URL prefix: launch an
 * installed game, remember an install link, close the IGP, open a video or store link externally,
 * or load the URL in the view.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IgpWebViewClient extends WebViewClient {
	/**
	 * Shared by both page callbacks: onPageStarted creates it only when null, and onPageFinished
	 * dismisses it and sets it back to null, so this client shows at most one spinner at a time.
	 */
	ProgressDialog progressDialog;
	final IGPFreemiumActivity activity;

	IgpWebViewClient(IGPFreemiumActivity activity) {
		this.progressDialog = null;
		this.activity = activity;
	}

	private void openExternalUrl(String url) {
		// Null or empty URLs are ignored.
		if (url != null && url.length() > 0) {
			// Any failure here, such as no app being able to handle the URL, is swallowed.
			try {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				this.activity.startActivity(intent);
				IGPFreemiumActivity.active = false;
				IGPFreemiumActivity.webView.reload();
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Strip the "width=724" parameter together with its leading separator
		int widthIndex = url.indexOf("width=724");
		if (widthIndex >= 0) {
			// Example: for page?a=1&width=724&b=2 the match is at 9, so head is page?a=1 without
			// the '&' at 8. The tail starts just past the nine-character match, at 18, and is
			// &b=2, giving page?a=1&b=2.
			String head = url.substring(0, widthIndex - 1);
			String tail = "";
			// With one or no characters after the match, tail stays empty.
			if (widthIndex + 10 < url.length()) {
				tail = url.substring(widthIndex + 9, url.length());
			}

			url = head + tail;
		}

		if (this.progressDialog != null) {
			try {
				this.progressDialog.dismiss();
			} catch (Exception ignored) {
			}

			this.progressDialog = null;
		}

		// These calls go to the activity's static webView, not to the view argument, and run after
		// every finished load. Each passes a page variable to a JSInterface method.
		IGPFreemiumActivity.webView.loadUrl("javascript:window.JSInterface.getRewardsAvailable(REWARDS_AVAILABLE)");
		IGPFreemiumActivity.webView.loadUrl("javascript:window.JSInterface.getRewardsUser(REWARDS_USER)");
		IGPFreemiumActivity.webView.loadUrl("javascript:window.JSInterface.getInstalledGames(REWARDS_GAMES_INSTALLED)");
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		int widthIndex = url.indexOf("width=724");
		// Unlike the other two callbacks, a match at index 0 is left in place here.
		if (widthIndex > 0) {
			String head = url.substring(0, widthIndex - 1);
			String tail = "";
			if (widthIndex + 10 < url.length()) {
				tail = url.substring(widthIndex + 9, url.length());
			}

			url = head + tail;
		}

		// A URL that starts with markedUrlPrefix sets the flag. It is cleared only for a URL that
		// contains ads.example and does not start with neutralUrlPrefix, and any other URL leaves
		// it unchanged.
		if (url.startsWith(IGPFreemiumActivity.markedUrlPrefix)) {
			IGPFreemiumActivity.onMarkedPage = true;
		} else if (!url.startsWith(IGPFreemiumActivity.neutralUrlPrefix) && url.indexOf("ads.example") != -1) {
			IGPFreemiumActivity.onMarkedPage = false;
		}

		if (this.progressDialog == null) {
			try {
				this.progressDialog = new ProgressDialog(this.activity);
				this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				this.progressDialog.setMessage(this.activity.getString(IGPFreemiumActivity.loadingStrings[IGPFreemiumActivity.langIndex], this));
				this.progressDialog.setCanceledOnTouchOutside(false);
				this.progressDialog.show();
			} catch (Exception ignored) {
			}
		}

	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling stops loading of any page whose certificate fails validation.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		int widthIndex = url.indexOf("width=724");
		if (widthIndex >= 0) {
			String head = url.substring(0, widthIndex - 1);
			String tail = "";
			if (widthIndex + 10 < url.length()) {
				tail = url.substring(widthIndex + 9, url.length());
			}

			url = head + tail;
		}

		// A play: URL names a package: every play: is removed and the text before the first '?' is
		// taken, so play:com.example.game?src=igp gives com.example.game.
		if (url.startsWith("play:")) {
			try {
				url = url.replace("play:", "");
				String packageName = url.split("[?]")[0];
				// For a package that is not installed this returns null, so the next line throws
				// and control passes to the catch block.
				Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(packageName);
				launchIntent.addCategory("android.intent.category.LAUNCHER");
				this.activity.startActivity(launchIntent);
			} catch (Exception e) {
				// The game is not installed: open the install link remembered earlier
				if (IGPFreemiumActivity.pendingInstallUrl != null) {
					openExternalUrl(IGPFreemiumActivity.pendingInstallUrl);
					// Cleared after use, so a remembered install link is opened only once.
					IGPFreemiumActivity.pendingInstallUrl = null;
				}
			}
		} else if (!url.startsWith("http://ads.example/redir/?from") && !url.startsWith("http://ads.example/redir/index.php?from") || url.indexOf("ctg=PLAY") != -1) {
			if (!url.startsWith("http://ads.example/redir/?from") && !url.startsWith("http://ads.example/redir/index.php?from") || url.indexOf("ctg=PLAY") == -1) {
				if (url.startsWith(IGPFreemiumActivity.exitUrlPrefix)) {
					this.activity.closeIgp();
				} else if (url.startsWith("vnd.youtube:")) {
					IGPFreemiumActivity.openYoutubeUrl(this.activity, url);
				} else if (url.startsWith("amzn://")) {
					openExternalUrl(url);
				} else {
					view.loadUrl(url);
				}
			} else {
				// For example, ...t=bundle&ctg=PLAY becomes ...t=game&ctg=FRINSTALL&old_ctg=PLAY,
				// which the play: branch opens if the game proves not to be installed.
				IGPFreemiumActivity.pendingInstallUrl = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
				view.loadUrl(url);
			}
		} else {
			openExternalUrl(url);
		}

		// Returning true for every URL means the web view never follows a link by itself, and
		// pages load only through the explicit loadUrl calls above.
		return true;
	}
}
