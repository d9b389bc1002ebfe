/*
 * Receives the results of a rewards fetch: data for each item, an error with a code, or a titled
 * message.
 */
package com.solsatra.android.GAND.GloftDKHP;

public interface RewardsCallback {
	void onItem(int id, String type, int amount, String creation);

	void onError(int code, String message);

	void onMessage(String title, String content);
}
