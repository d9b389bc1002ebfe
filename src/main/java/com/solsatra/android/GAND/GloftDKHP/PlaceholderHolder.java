/*
 * Declares an empty package-private class with no fields or behavior.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class PlaceholderHolder {
    PlaceholderHolder() {
    }
}
