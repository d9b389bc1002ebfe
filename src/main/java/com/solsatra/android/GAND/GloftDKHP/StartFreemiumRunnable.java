package com.solsatra.android.GAND.GloftDKHP;

final class StartFreemiumRunnable implements Runnable {
    final int placement;
    
    StartFreemiumRunnable(int placement) {
        this.placement = placement;
    }
    
    public final void run() {
        int language = placement;
        // languageIGP keeps the raw value. spareIntU and show get it clamped: -1 stores -1 here
        // but shows with 0.
        Game.languageIGP = language;
        if (language < 0) {
            language = 0;
        }
        Game.spareIntU = language;

        // Created once and reused by later runs.
        if (Game.igpFreemium == null) {
            Game.igpFreemium = new IGPFreemium(Game.instance);
        }

        Game.igpFreemium.show(language, false, "DKHP");
    }
}
