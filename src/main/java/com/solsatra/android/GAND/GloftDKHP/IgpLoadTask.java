package com.solsatra.android.GAND.GloftDKHP;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

/**
 * Shows the IGP dialog on the UI thread in onPreExecute, then has doInBackground post LoadIGP
 * back to the web view, using its width once laid out.
 */
final class IgpLoadTask extends AsyncTask {
	final IGPFreemium freemium;

	IgpLoadTask(IGPFreemium freemium) {
		this.freemium = freemium;
	}

	private Void loadIgp() {
		IGPFreemium.LoadIGP(this.freemium.gameCode, IGPFreemium.webView.getWidth());
		return null;
	}

	private void onPostResult(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// webView is assigned in onPreExecute, which always runs before this method. The load is
		// posted to it, so its width is read on the UI thread once the shown dialog is laid out.
		final WebView view = IGPFreemium.webView;
		view.post(new Runnable() {
			public void run() {
				IGPFreemium.LoadIGP(IgpLoadTask.this.freemium.gameCode, view.getWidth());
			}
		});
		return null;
	}

	@Override
	protected final void onPreExecute() {
		// The dialog is created first because everything below reads its window and views.
		this.freemium.dialog = new IgpDialog(this, Game.instance);
		Window window = this.freemium.dialog.getWindow();
		this.freemium.dialog.setTitle(null);
		this.freemium.dialog.setCanceledOnTouchOutside(false);
		// This must come before setContentView below, because requesting a window feature after
		// the content is set throws.
		this.freemium.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.getDecorView().setBackgroundColor(Color.argb(0, 0, 0, 0));
		// The layout has to be set before the findViewById calls below, or they return null.
		this.freemium.dialog.setContentView(R.layout.igp_layout);
		IGPFreemium.webView = (WebView) this.freemium.dialog.findViewById(R.id.webView1);
		IGPFreemium.webView.getSettings().setJavaScriptEnabled(true);
		IGPFreemium.webView.getSettings().setAppCacheEnabled(false);
		IGPFreemium.webView.getSettings().setSupportZoom(false);
		IGPFreemium.webView.getSettings().setDefaultTextEncodingName("utf-8");
		IGPFreemium.webView.getSettings().setLightTouchEnabled(true);
		IGPFreemium.webView.getSettings().setLoadsImagesAutomatically(true);
		IGPFreemium.webView.setWebViewClient(new IGPFreemium.HelloWebViewClient(this.freemium));
		IGPFreemium.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		IGPFreemium.webView.setHorizontalScrollBarEnabled(false);
		IGPFreemium.webView.setBackgroundColor(0);
		// langIndex picks the localized title image and must be a valid index into
		// windowTitleImages.
		this.freemium.dialog.findViewById(R.id.igpRootLayout).setBackgroundResource(IGPFreemium.windowTitleImages[IGPFreemium.langIndex]);
		IGPFreemium.closeButton = (ImageButton) this.freemium.dialog.findViewById(R.id.close_btn);
		IGPFreemium.closeButton.setOnClickListener(new CloseClickListener(this));
		this.freemium.dialog.show();
		// The spinner is a separate dialog on top of the IGP dialog. Because it is cancelable,
		// Back can dismiss it.
		this.freemium.progressDialog = ProgressDialog.show(Game.instance, null, Game.instance.getString(IGPFreemium.loadingStrings[IGPFreemium.langIndex]));
		this.freemium.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.freemium.progressDialog.setCancelable(true);
		this.freemium.progressDialog.show();
		super.onPreExecute();
	}
}
