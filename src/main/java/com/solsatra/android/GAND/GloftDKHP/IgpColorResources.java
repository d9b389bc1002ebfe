/*
 * Holds four fixed integer constants, named as color resource identifiers.
 */
package com.solsatra.android.GAND.GloftDKHP;

public final class IgpColorResources {
  public static final int COLOR_1 = 2131099650;
  public static final int COLOR_2 = 2131099649;
  public static final int COLOR_3 = 2131099648;
  public static final int COLOR_4 = 2131099651;
}
