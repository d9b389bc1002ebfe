/*
 * Fetches the reward items for one game and reports them through a callback, on whichever thread
 * runs it. run builds a query from the game code, the language code at langIndex and the device
 * id, then reads the response through the activity's getHttpResponse and parses it as JSON. Status
 * 0 gives one onItem call per item, followed by onMessage when at least one item came back, or
 * onError when the list is empty. Any other status, a null response or an exception ends in
 * onError.
 */
package com.solsatra.android.GAND.GloftDKHP;

import com.solsatra.android.GAND.GloftDKHP.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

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
		try {
			// langIndex must be a valid index into langCodes; otherwise the exception is caught
			// below and reported with code -1.
			String text = IGPFreemiumActivity.getHttpResponse(IGPFreemiumActivity.rewardsUrl + "?action=retrieveitems&game_code=" + this.gameCode + "&game_ver=1.4.3&lang=" + IGPFreemiumActivity.langCodes[this.langIndex] + "&user=" + Device.getDeviceId());
			if (text != null) {
				final JSONObject json = new JSONObject(text);
				int status = json.getInt("status");
				if (status == 0) {
					final JSONArray items = json.getJSONArray("items");

					for (int index = 0; index < items.length(); ++index) {
						final JSONObject item = items.getJSONObject(index);
						final int id = item.getInt("id");
						final String type = item.getString("type");
						final int amount = item.getInt("amount");
						// If either of these fields is missing, the read throws: the loop stops
						// and onError fires, after onItem has already run for the earlier items.
						item.getInt("isInstall");
						item.getString("destGameCode");
						final String creation = item.getString("creation");
						this.callback.onItem(id, type, amount, creation);
					}

					if (items.length() != 0) {
						final JSONObject message = json.getJSONObject("message");
						final String title = message.getString("title");
						final String content = message.getString("content");
						this.callback.onMessage(title, content);
					} else {
						// An empty list is reported as an error that carries status 0.
						this.callback.onError(status, "No items retrieved.");
					}
				} else {
					this.callback.onError(status, json.getString("message"));
				}
			} else {
				this.callback.onError(-1, "Response is null. Check your network connection.");
			}
		} catch (Exception e) {
			// Parse errors, missing keys and network failures all arrive as code -1 with the
			// exception message appended. Exceptions thrown by the callback's own methods are
			// caught here as well.
			this.callback.onError(-1, "Exception occured: " + e.getMessage());
		}

		System.gc();
	}
}
