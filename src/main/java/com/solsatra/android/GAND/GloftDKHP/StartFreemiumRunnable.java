package com.solsatra.android.GAND.GloftDKHP;

final class StartFreemiumRunnable implements Runnable {
    final int requestedLanguage;
    
    StartFreemiumRunnable(int requestedLanguage) {
        this.requestedLanguage = requestedLanguage;
    }
    
    public final void run() {
        int language = requestedLanguage;
        // languageIGP keeps the raw value. shownIgpLanguage and show get it clamped: -1 stores -1
        // here but shows with 0.
        Game.languageIGP = language;
        if (language < 0) {
            language = 0;
        }
        Game.shownIgpLanguage = language;

        // Created once and reused by later runs.
        if (Game.igpFreemium == null) {
            Game.igpFreemium = new IGPFreemium(Game.instance);
        }

        Game.igpFreemium.show(language, false, "DKHP");
    }
}
