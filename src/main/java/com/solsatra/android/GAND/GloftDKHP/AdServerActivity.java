/*
 * Builds the ad test screen entirely in code: a vertical column of buttons inside a RelativeLayout
 * that also receives the AdServer's banner WebView. Each button's listener forwards to the
 * AdServer held in helper.
 */
package com.solsatra.android.GAND.GloftDKHP;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The ad screen: four buttons run the ads of its own AdServer (banner, interstitial, load free
 * cash, show free cash); the free-cash button shows once a load found free cash.
 */
public class AdServerActivity extends Activity {
    Context context;
    AdServer helper;
    Button freeCashButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        // 49 is passed through as the banner position, which setupBanner uses as the layout's
        // gravity.
        helper = new AdServer(this, 49);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addButton(buttons, "Banner", new BannerButtonClickListener(this));
        addButton(buttons, "Interstitial", new InterstitialButtonClickListener(this));
        addButton(buttons, "Load free cash", new LoadFreeCashButtonClickListener(this));
        freeCashButton = addButton(buttons, "Free cash", new FreeCashButtonClickListener(this));
        freeCashButton.setVisibility(View.GONE);
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(buttons);
        // Called after the buttons are added, so the banner WebView is a later child and is drawn
        // above them where they overlap.
        helper.setupBanner(layout);
        setContentView(layout);
    }

    /**
     * Returns the button so a caller can keep it, as onCreate does for the free-cash button.
     */
    private Button addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
        return button;
    }
}
