/*
 * Holds twenty integer identifier constants, each named by its own value written in hexadecimal.
 * For example, ID_7F0A0000 is 2131361792, and each later name adds its hex suffix to that base, so
 * ID_7F0A0013 is 2131361792 plus 19, or 2131361811. They are declared out of numeric order, so
 * look one up by name and not by position.
 */
package com.solsatra.android.GAND.GloftDKHP;

public final class IgpViewIds {
  public static final int ID_7F0A0001 = 2131361793;
  public static final int ID_7F0A0002 = 2131361794;
  public static final int ID_7F0A0003 = 2131361795;
  public static final int ID_7F0A0000 = 2131361792;
  public static final int ID_7F0A0008 = 2131361800;
  public static final int ID_7F0A0005 = 2131361797;
  public static final int ID_7F0A0004 = 2131361796;
  public static final int ID_7F0A0006 = 2131361798;
  public static final int ID_7F0A0007 = 2131361799;
  public static final int ID_7F0A000D = 2131361805;
  public static final int ID_7F0A000C = 2131361804;
  public static final int ID_7F0A0009 = 2131361801;
  public static final int ID_7F0A0013 = 2131361811;
  public static final int ID_7F0A0011 = 2131361809;
  public static final int ID_7F0A000A = 2131361802;
  public static final int ID_7F0A0010 = 2131361808;
  public static final int ID_7F0A0012 = 2131361810;
  public static final int ID_7F0A000E = 2131361806;
  public static final int ID_7F0A000B = 2131361803;
  public static final int ID_7F0A000F = 2131361807;
}
