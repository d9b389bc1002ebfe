/*
 * Splits a pipe-separated command and opens the Tapjoy offer wall once if any entry equals
 * TAPOFFERS or TAPVIDEO.
 */
package com.solsatra.android.GAND.GloftDKHP;

import com.tapjoy.TapjoyConnect;

final class TapjoyOffersRunnable implements Runnable {
    final AdServer.FreeCashRequest owner;
    final String command;

    TapjoyOffersRunnable(AdServer.FreeCashRequest owner, String command) {
        this.owner = owner;
        this.command = command;
    }
    
    public final void run() {
        // Shows the Tapjoy offer wall for the first Tapjoy entry in the list
        boolean interrupted = false;
        // The pipe is escaped because split takes a regex. X|TAPVIDEO|TAPOFFERS gives three
        // entries; showOffers runs at index 1 and the loop stops there.
        String[] strArr = command.split("\\|");
        for (int i = 0; i < strArr.length && !interrupted; i++) {
            String ad = strArr[i];
            if (ad.equals("TAPOFFERS") || ad.equals("TAPVIDEO")) {
                TapjoyConnect.showOffers();
                interrupted = true;
            }
        }
    }
}
