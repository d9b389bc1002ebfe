/*
 * Holds eleven fixed integer constants, named as view identifiers. Their values are not in the
 * order of their names, so each must be matched by value and not by its position in the list.
 */
package com.solsatra.android.GAND.GloftDKHP;

public final class IgpLayoutIds {
	public static final int VIEW_ID_1 = 2131427328;
	public static final int VIEW_ID_2 = 2131427334;
	public static final int VIEW_ID_3 = 2131427335;
	public static final int VIEW_ID_4 = 2131427336;
	public static final int VIEW_ID_5 = 2131427329;
	public static final int VIEW_ID_6 = 2131427337;
	public static final int VIEW_ID_7 = 2131427330;
	public static final int VIEW_ID_8 = 2131427338;
	public static final int VIEW_ID_9 = 2131427331;
	public static final int VIEW_ID_10 = 2131427332;
	public static final int VIEW_ID_11 = 2131427333;

}
