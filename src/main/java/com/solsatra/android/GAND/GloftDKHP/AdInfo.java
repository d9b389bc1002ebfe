/*
 * Plain mutable holder for one ad's kind, URL, duration, size and id.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class AdInfo {
    public int kind;
    public String url;
    public int duration;
    public int width;
    public int height;
    public int id;
}
