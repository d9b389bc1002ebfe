package com.solsatra.android.GAND.GloftDKHP;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the rewards request on the calling thread. Every result or error goes to the callback on
 * that same thread.
 */
final class RewardsItemsFetcher implements Runnable {
	final String gameCode;
	final int langIndex;
	final RewardsCallback callback;

	RewardsItemsFetcher(String gameCode, int langIndex, RewardsCallback callback) {
		this.gameCode = gameCode;
		this.langIndex = langIndex;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RewardsCallback callback;
		String text;
		try {
			// An out-of-range langIndex throws here and is reported through the catch below.
			text = IGPFreemiumActivity.getHttpResponse(IGPFreemiumActivity.rewardsUrl + "?action=retrieveitems&game_code=" + this.gameCode + "&game_ver=1.4.3&lang=" + IGPFreemiumActivity.langCodes[this.langIndex] + "&user=" + Device.getDeviceId());
			if (text != null) {
				final JSONObject json = new JSONObject(text);
				int status;
				// Status 0 means success. Any other status is passed to onError together with the
				// server's message.
				if ((status = json.getInt("status")) == 0) {
					final JSONArray items = json.getJSONArray("items");

					for (int index = 0; index < items.length(); ++index) {
						final JSONObject item = items.getJSONObject(index);
						final int id = item.getInt("id");
						final String type = item.getString("type");
						final int amount = item.getInt("amount");
						final RewardsCallback itemCallback = this.callback;
						// These two values are read but not kept. A missing key still throws,
						// which ends the loop after the items already delivered.
						item.getInt("isInstall");
						item.getString("destGameCode");
						final String creation = item.getString("creation");
						itemCallback.onItem(id, type, amount, creation);
					}

					// onMessage follows only when at least one item came back. An empty list is
					// reported as an error with status 0.
					if (items.length() != 0) {
						final JSONObject message = json.getJSONObject("message");
						final String title = message.getString("title");
						final String content = message.getString("content");
						this.callback.onMessage(title, content);
					} else {
						callback = this.callback;
						text = "No items retrieved.";
						callback.onError(status, text);
					}
				} else {
					callback = this.callback;
					text = json.getString("message");
					callback.onError(status, text);
				}
			} else {
				callback = this.callback;
				int status = -1;
				text = "Response is null. Check your network connection.";
				callback.onError(status, text);
			}
		} catch (Exception e) {
			final RewardsCallback errorCallback = this.callback;
			errorCallback.onError(-1, "Exception occured: " + e.getMessage());
		}

		System.gc();
	}
}
