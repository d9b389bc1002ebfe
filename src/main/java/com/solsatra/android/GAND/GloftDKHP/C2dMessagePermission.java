/*
 * Holds one permission name string as a public compile-time constant.
 */
package com.solsatra.android.GAND.GloftDKHP;

public final class C2dMessagePermission {
  public static final String C2D_MESSAGE_PERMISSION =
      "com.solsatra.android.GAND.GloftDKHP.permission.C2D_MESSAGE";
}
