/*
 * Dismisses the progress dialog held by the web view client's IGPFreemium owner, and does nothing
 * when no dialog is set.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class DismissDialogRunnable implements Runnable {
    final IGPFreemium.HelloWebViewClient webViewClient;

    DismissDialogRunnable(IGPFreemium.HelloWebViewClient helloWebViewClient) {
        this.webViewClient = helloWebViewClient;
    }

    public final void run() {
        if (this.webViewClient.freemium.progressDialog != null) {
            this.webViewClient.freemium.progressDialog.dismiss();
        }
    }
}
