/*
 * Holds three-letter language code strings and the integers zero through nine as named index
 * constants.
 */
package com.solsatra.android.GAND.GloftDKHP;

public final class IgpConstants {
	/**
	 * Every language code is three lowercase letters, with separate codes for Brazilian and
	 * Portuguese and for Mandarin and Chinese.
	 */
	static final String LANG_FRENCH = "fra";
	static final String LANG_GERMAN = "deu";
	static final String LANG_ITALIAN = "ita";
	static final String LANG_SPANISH = "spa";
	static final String LANG_JAPANESE = "jpn";
	static final String LANG_ENGLISH = "eng";
	static final String LANG_BRAZILIAN = "bra";
	static final String LANG_PORTUGUESE = "por";
	static final String LANG_KOREAN = "kor";
	static final String LANG_MANDARIN = "cmn";
	static final String LANG_CHINESE = "zho";
	static final String LANG_RUSSIAN = "rus";
	/**
	 * Each index constant equals the number in its own name.
	 */
	static final int INDEX_0 = 0;
	static final int INDEX_1 = 1;
	static final int INDEX_2 = 2;
	static final int INDEX_3 = 3;
	static final int INDEX_4 = 4;
	static final int INDEX_5 = 5;
	static final int INDEX_6 = 6;
	static final int INDEX_7 = 7;
	static final int INDEX_8 = 8;
	static final int INDEX_9 = 9;

}
