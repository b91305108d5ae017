/*
 * Supplies fish-layout tables as arrays of int rows, eight ints per row, and hands one of 24 out
 * at random. Static field initialisers and blocks build every sheet when the class loads; getRuler
 * then draws a number and returns the matching static array itself. addWuGui and addSeahorse pass
 * a template row to addRow, which builds a longer array for each sheet and stores it back into the
 * same public field. All state lives in these static fields, so every caller shares it. A ruler
 * fetched before an add keeps the shorter array, because addRow replaces arrays instead of
 * changing them.
 */
package com.sg.melvono.fish;

/**
 * Holds 24 fixed tables, Sheet1 to Sheet24, each of 13 rows of 8 ints, and hands one of them out
 * at random through getRuler. Every member is static, so all callers share the same tables.
 * addWuGui and addSeahorse give each sheet one more row before its closing row.
 */
public class FishRuler {
	/**
	 * Holds the draw made by the last getRuler call and whatever that call wrote back afterwards.
	 * getRuler assigns a fresh draw before any test, so the sheet a call returns never depends on
	 * earlier calls or on this starting 1.
	 */
	private static int sheetIndex = 1;
	/**
	 * Outer array with 13 row slots, filled by the static block below. It is public and not final
	 * because addRow stores a longer array here. Code that needs the added rows must read Sheet1
	 * again rather than keep an older reference.
	 */
	public static int Sheet1[][] = new int[13][];

	/**
	 * Rows across all 24 sheets follow patterns worth keeping when editing. In rows 0 to 11 of
	 * each sheet, neither column 0 nor column 1 ever falls from one row to the next. A given
	 * column 0 value always pairs with the same column 2 value: 1 with 80, 2 with 78, 5 with 65, 8
	 * with 50, 11 with 40, so column 2 drops as column 0 rises. Column 7 is only ever 0 or 1.
	 */
	private static final int Sheet1_0[] = { 1, 500, 80, 0, 1, 0, 55, 1 };
	private static final int Sheet1_1[] = { 1, 500, 80, 0, 1, 10, 35, 1 };
	private static final int Sheet1_2[] = { 1, 1500, 80, 0, 1, 0, 20, 1 };
	private static final int Sheet1_3[] = { 1, 2000, 80, 0, 1, 30, 0, 1 };
	private static final int Sheet1_4[] = { 1, 2500, 80, 0, 1, 0, -15, 1 };
	private static final int Sheet1_5[] = { 1, 3000, 80, 0, 1, 60, -30, 1 };
	/**
	 * Column 4 jumps here from 1 to 3 as column 0 goes from 1 to 2. Unlike column 2, column 4 is
	 * not fixed by column 0: type 7 has 13 in Sheet3 but 30 in Sheet15.
	 */
	private static final int Sheet1_6[] = { 2, 4000, 78, 0, 3, 0, 0, 0 };
	private static final int Sheet1_7[] = { 2, 5000, 78, 0, 3, 30, 0, 0 };
	private static final int Sheet1_8[] = { 2, 5500, 78, 10, 3, 60, 20, 0 };
	private static final int Sheet1_9[] = { 5, 6000, 65, 0, 9, 0, 0, 1 };
	private static final int Sheet1_10[] = { 5, 8000, 65, 10, 9, 10, 0, 1 };
	/**
	 * Last ordinary row. addRow copies its column 1 value, 10000, into any row it adds to this
	 * sheet, so column 1 still never falls before the closing row.
	 */
	private static final int Sheet1_11[] = { 8, 10000, 50, 0, 15, 0, 0, 0 };
	/**
	 * Closing row, identical in all 24 sheets: -1 in column 0, 5000 in column 1, zeros elsewhere.
	 * It is the only row whose column 1 is lower than the row above it (10000 to 5000 here).
	 * addRow expects to find it in the last slot and keeps it there.
	 */
	private static final int Sheet1_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		// Static initialisers run top to bottom, so Sheet1 and all thirteen row arrays already
		// exist when this block runs. Each slot receives the row array itself, so Sheet1_0 and
		// Sheet1[0] are one object.
		Sheet1[0] = Sheet1_0;
		Sheet1[1] = Sheet1_1;
		Sheet1[2] = Sheet1_2;
		Sheet1[3] = Sheet1_3;
		Sheet1[4] = Sheet1_4;
		Sheet1[5] = Sheet1_5;
		Sheet1[6] = Sheet1_6;
		Sheet1[7] = Sheet1_7;
		Sheet1[8] = Sheet1_8;
		Sheet1[9] = Sheet1_9;
		Sheet1[10] = Sheet1_10;
		Sheet1[11] = Sheet1_11;
		// Slot 12 must get the closing row. An unfilled slot would stay null, and addRow's loop
		// reads r[0] of every row, which would throw a NullPointerException.
		Sheet1[12] = Sheet1_12;
	}
	/**
	 * Second table, same layout and thirteen slots as Sheet1, ending in the same closing row.
	 */
	public static int Sheet2[][] = new int[13][];

	/**
	 * The only first row among the 24 sheets with 0 in column 1; every other sheet starts at 500
	 * or 1000.
	 */
	private static final int Sheet2_0[] = { 1, 0, 80, 0, 2, 0, 20, 0 };
	private static final int Sheet2_1[] = { 1, 500, 80, 0, 2, 20, 0, 0 };
	private static final int Sheet2_2[] = { 1, 1000, 80, 0, 2, 0, -20, 0 };
	private static final int Sheet2_3[] = { 1, 1500, 80, 5, 2, 50, 40, 0 };
	private static final int Sheet2_4[] = { 3, 3500, 75, 0, 6, 0, -25, 1 };
	private static final int Sheet2_5[] = { 3, 4500, 75, 0, 6, 10, 0, 1 };
	private static final int Sheet2_6[] = { 3, 6000, 75, 10, 6, 30, 25, 1 };
	private static final int Sheet2_7[] = { 4, 6500, 72, 0, 7, 0, 30, 0 };
	private static final int Sheet2_8[] = { 4, 8000, 72, 10, 8, 20, 0, 0 };
	/**
	 * Columns 5 and 6 are the only columns that hold negative values in ordinary rows. Across all
	 * sheets column 5 runs from -60 to 120 and column 6 from -75 to 160.
	 */
	private static final int Sheet2_9[] = { 6, 8500, 62, 0, 12, -50, 20, 1 };
	private static final int Sheet2_10[] = { 9, 9000, 45, 0, 17, 0, 50, 1 };
	/**
	 * Its column 1 value, 10000, is what addRow gives a row added to Sheet2.
	 */
	private static final int Sheet2_11[] = { 10, 10000, 42, 0, 19, 20, 10, 0 };
	private static final int Sheet2_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet2[0] = Sheet2_0;
		Sheet2[1] = Sheet2_1;
		Sheet2[2] = Sheet2_2;
		Sheet2[3] = Sheet2_3;
		Sheet2[4] = Sheet2_4;
		Sheet2[5] = Sheet2_5;
		Sheet2[6] = Sheet2_6;
		Sheet2[7] = Sheet2_7;
		Sheet2[8] = Sheet2_8;
		Sheet2[9] = Sheet2_9;
		Sheet2[10] = Sheet2_10;
		Sheet2[11] = Sheet2_11;
		Sheet2[12] = Sheet2_12;
	}
	/**
	 * Third table. Like every sheet, it starts with its closing row already in slot 12.
	 */
	public static int Sheet3[][] = new int[13][];

	private static final int Sheet3_0[] = { 2, 1000, 78, 0, 3, 0, -30, 1 };
	private static final int Sheet3_1[] = { 2, 2000, 78, 0, 3, 30, 0, 1 };
	private static final int Sheet3_2[] = { 2, 2500, 78, 0, 3, 0, 10, 1 };
	private static final int Sheet3_3[] = { 2, 3000, 78, 0, 3, 10, 30, 1 };
	private static final int Sheet3_4[] = { 5, 5000, 65, 0, 9, 0, 0, 0 };
	private static final int Sheet3_5[] = { 5, 6500, 65, 0, 9, 30, 0, 0 };
	private static final int Sheet3_6[] = { 6, 6500, 62, 0, 12, 0, 0, 1 };
	/**
	 * Rows 7 to 9 repeat columns 0, 2, 3, 4, 5 and 7. Only column 1 (7500, 7500, 9000) and column
	 * 6 (-40, 20, 60) change.
	 */
	private static final int Sheet3_7[] = { 7, 7500, 60, 0, 13, 0, -40, 1 };
	private static final int Sheet3_8[] = { 7, 7500, 60, 0, 13, 0, 20, 1 };
	private static final int Sheet3_9[] = { 7, 9000, 60, 0, 13, 0, 60, 1 };
	private static final int Sheet3_10[] = { 8, 9500, 50, 0, 16, 0, 0, 0 };
	/**
	 * Row 11 here holds 10000 in column 1, which addRow copies into rows added to Sheet3.
	 */
	private static final int Sheet3_11[] = { 10, 10000, 42, 0, 19, 20, 0, 1 };
	private static final int Sheet3_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet3[0] = Sheet3_0;
		Sheet3[1] = Sheet3_1;
		Sheet3[2] = Sheet3_2;
		Sheet3[3] = Sheet3_3;
		Sheet3[4] = Sheet3_4;
		Sheet3[5] = Sheet3_5;
		Sheet3[6] = Sheet3_6;
		Sheet3[7] = Sheet3_7;
		Sheet3[8] = Sheet3_8;
		Sheet3[9] = Sheet3_9;
		Sheet3[10] = Sheet3_10;
		Sheet3[11] = Sheet3_11;
		Sheet3[12] = Sheet3_12;
	}
	/**
	 * Fourth table, thirteen slots like the others.
	 */
	public static int Sheet4[][] = new int[13][];

	/**
	 * Over rows 0 to 5, column 6 alternates between a falling value and 100: 80, 100, 60, 100, 50,
	 * 100.
	 */
	private static final int Sheet4_0[] = { 1, 500, 80, 0, 2, 0, 80, 0 };
	private static final int Sheet4_1[] = { 1, 500, 80, 0, 2, 20, 100, 0 };
	private static final int Sheet4_2[] = { 1, 1500, 80, 0, 2, 0, 60, 0 };
	private static final int Sheet4_3[] = { 1, 1500, 80, 0, 2, 20, 100, 0 };
	private static final int Sheet4_4[] = { 1, 2500, 80, 0, 2, 0, 50, 0 };
	private static final int Sheet4_5[] = { 1, 2500, 80, 0, 2, 20, 100, 0 };
	private static final int Sheet4_6[] = { 2, 4000, 78, 0, 4, 0, 0, 1 };
	private static final int Sheet4_7[] = { 2, 4000, 78, 5, 4, 30, 0, 1 };
	private static final int Sheet4_8[] = { 2, 5000, 78, 0, 4, 90, 0, 1 };
	private static final int Sheet4_9[] = { 6, 6500, 62, 0, 11, 0, 0, 0 };
	private static final int Sheet4_10[] = { 6, 7500, 62, 0, 11, 80, 60, 0 };
	/**
	 * Column 1 here is 9000, so rows added to Sheet4 get 9000. Five sheets end below 10000:
	 * Sheet4, Sheet16 and Sheet24 at 9000, and Sheet5 and Sheet8 at 9500.
	 */
	private static final int Sheet4_11[] = { 11, 9000, 40, 0, 21, 0, 0, 1 };
	private static final int Sheet4_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet4[0] = Sheet4_0;
		Sheet4[1] = Sheet4_1;
		Sheet4[2] = Sheet4_2;
		Sheet4[3] = Sheet4_3;
		Sheet4[4] = Sheet4_4;
		Sheet4[5] = Sheet4_5;
		Sheet4[6] = Sheet4_6;
		Sheet4[7] = Sheet4_7;
		Sheet4[8] = Sheet4_8;
		Sheet4[9] = Sheet4_9;
		Sheet4[10] = Sheet4_10;
		Sheet4[11] = Sheet4_11;
		Sheet4[12] = Sheet4_12;
	}
	/**
	 * Fifth table, thirteen slots.
	 */
	public static int Sheet5[][] = new int[13][];

	/**
	 * Column 6 holds 30 for rows 0 to 3 and 60 for rows 4 to 7, then 0 for the rest. Column 5 in
	 * row 3 reaches 120, the highest column 5 value in any sheet.
	 */
	private static final int Sheet5_0[] = { 2, 500, 78, 0, 4, 60, 30, 0 };
	private static final int Sheet5_1[] = { 2, 500, 78, 5, 4, 0, 30, 0 };
	private static final int Sheet5_2[] = { 2, 1000, 78, 0, 4, 90, 30, 0 };
	private static final int Sheet5_3[] = { 2, 1000, 78, 0, 4, 120, 30, 0 };
	private static final int Sheet5_4[] = { 4, 1500, 72, 0, 7, 0, 60, 1 };
	private static final int Sheet5_5[] = { 4, 2500, 72, 0, 7, 30, 60, 1 };
	private static final int Sheet5_6[] = { 4, 3500, 72, 5, 7, 60, 60, 1 };
	private static final int Sheet5_7[] = { 4, 5000, 72, 0, 7, 90, 60, 1 };
	private static final int Sheet5_8[] = { 5, 6000, 65, 0, 9, 0, 0, 0 };
	private static final int Sheet5_9[] = { 5, 7000, 65, 5, 9, 70, 0, 0 };
	private static final int Sheet5_10[] = { 8, 8000, 50, 0, 15, 0, 0, 1 };
	/**
	 * addRow copies this 9500 into column 1 of rows added to Sheet5.
	 */
	private static final int Sheet5_11[] = { 9, 9500, 45, 0, 17, 60, 0, 1 };
	private static final int Sheet5_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet5[0] = Sheet5_0;
		Sheet5[1] = Sheet5_1;
		Sheet5[2] = Sheet5_2;
		Sheet5[3] = Sheet5_3;
		Sheet5[4] = Sheet5_4;
		Sheet5[5] = Sheet5_5;
		Sheet5[6] = Sheet5_6;
		Sheet5[7] = Sheet5_7;
		Sheet5[8] = Sheet5_8;
		Sheet5[9] = Sheet5_9;
		Sheet5[10] = Sheet5_10;
		Sheet5[11] = Sheet5_11;
		Sheet5[12] = Sheet5_12;
	}
	/**
	 * Sixth table, thirteen slots.
	 */
	public static int Sheet6[][] = new int[13][];

	private static final int Sheet6_0[] = { 1, 500, 80, 0, 2, 0, 0, 1 };
	private static final int Sheet6_1[] = { 1, 1000, 80, 0, 2, 30, 0, 1 };
	private static final int Sheet6_2[] = { 3, 1500, 75, 0, 5, 0, 30, 1 };
	private static final int Sheet6_3[] = { 3, 2500, 75, 0, 5, 30, 0, 1 };
	private static final int Sheet6_4[] = { 3, 3500, 75, 0, 5, 0, 0, 1 };
	private static final int Sheet6_5[] = { 3, 5000, 75, 0, 5, 30, 0, 1 };
	private static final int Sheet6_6[] = { 5, 5500, 65, 0, 10, 0, 0, 0 };
	private static final int Sheet6_7[] = { 6, 6000, 62, 0, 11, 0, 0, 0 };
	private static final int Sheet6_8[] = { 6, 7000, 62, 0, 12, 40, 0, 0 };
	private static final int Sheet6_9[] = { 6, 8000, 62, 0, 11, 80, 0, 1 };
	private static final int Sheet6_10[] = { 7, 9500, 60, 0, 13, 10, 0, 1 };
	/**
	 * Row 11 of Sheet6, with 10000 in column 1 for addRow to copy.
	 */
	private static final int Sheet6_11[] = { 8, 10000, 50, 0, 16, 0, 0, 0 };
	private static final int Sheet6_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet6[0] = Sheet6_0;
		Sheet6[1] = Sheet6_1;
		Sheet6[2] = Sheet6_2;
		Sheet6[3] = Sheet6_3;
		Sheet6[4] = Sheet6_4;
		Sheet6[5] = Sheet6_5;
		Sheet6[6] = Sheet6_6;
		Sheet6[7] = Sheet6_7;
		Sheet6[8] = Sheet6_8;
		Sheet6[9] = Sheet6_9;
		Sheet6[10] = Sheet6_10;
		Sheet6[11] = Sheet6_11;
		Sheet6[12] = Sheet6_12;
	}
	/**
	 * Seventh table, thirteen slots.
	 */
	public static int Sheet7[][] = new int[13][];

	/**
	 * Over rows 0 to 7, column 5 comes in sign pairs: -20 and 20, -30 and 30, -40 and 40, -35 and
	 * 35.
	 */
	private static final int Sheet7_0[] = { 2, 500, 78, 0, 4, -20, 0, 1 };
	private static final int Sheet7_1[] = { 2, 1500, 78, 10, 4, 20, 0, 1 };
	private static final int Sheet7_2[] = { 4, 2000, 72, 0, 7, -30, 0, 1 };
	private static final int Sheet7_3[] = { 4, 3000, 72, 10, 7, 30, 0, 1 };
	private static final int Sheet7_4[] = { 5, 4000, 65, 0, 9, -40, 0, 0 };
	private static final int Sheet7_5[] = { 5, 5000, 65, 15, 9, 40, 0, 0 };
	private static final int Sheet7_6[] = { 7, 6000, 60, 0, 13, -35, 0, 0 };
	private static final int Sheet7_7[] = { 7, 7000, 60, 10, 13, 35, 0, 0 };
	private static final int Sheet7_8[] = { 8, 7500, 50, 0, 15, 0, 0, 1 };
	private static final int Sheet7_9[] = { 8, 9000, 50, 0, 16, 0, 0, 0 };
	/**
	 * Column 6 is 0 in every Sheet7 row except this one, which has -60.
	 */
	private static final int Sheet7_10[] = { 8, 9500, 50, 10, 15, 40, -60, 1 };
	private static final int Sheet7_11[] = { 10, 10000, 42, 0, 20, -60, 0, 0 };
	private static final int Sheet7_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet7[0] = Sheet7_0;
		Sheet7[1] = Sheet7_1;
		Sheet7[2] = Sheet7_2;
		Sheet7[3] = Sheet7_3;
		Sheet7[4] = Sheet7_4;
		Sheet7[5] = Sheet7_5;
		Sheet7[6] = Sheet7_6;
		Sheet7[7] = Sheet7_7;
		Sheet7[8] = Sheet7_8;
		Sheet7[9] = Sheet7_9;
		Sheet7[10] = Sheet7_10;
		Sheet7[11] = Sheet7_11;
		Sheet7[12] = Sheet7_12;
	}
	/**
	 * Eighth table, thirteen slots.
	 */
	public static int Sheet8[][] = new int[13][];

	/**
	 * Over rows 0 to 6, column 5 falls by 10 from 60 to 0. Column 6 falls by 20 from 40 to -60
	 * over rows 0 to 5, and row 6 returns it to 0.
	 */
	private static final int Sheet8_0[] = { 1, 500, 80, 0, 2, 60, 40, 1 };
	private static final int Sheet8_1[] = { 1, 500, 80, 0, 2, 50, 20, 1 };
	private static final int Sheet8_2[] = { 1, 1500, 80, 0, 2, 40, 0, 1 };
	private static final int Sheet8_3[] = { 1, 1500, 80, 0, 2, 30, -20, 1 };
	private static final int Sheet8_4[] = { 1, 2000, 80, 0, 2, 20, -40, 1 };
	private static final int Sheet8_5[] = { 1, 2000, 80, 0, 2, 10, -60, 1 };
	private static final int Sheet8_6[] = { 1, 3000, 80, 5, 2, 0, 0, 1 };
	private static final int Sheet8_7[] = { 5, 4000, 65, 0, 9, -20, 30, 0 };
	private static final int Sheet8_8[] = { 5, 5000, 65, 0, 9, 0, 0, 0 };
	private static final int Sheet8_9[] = { 5, 7000, 65, 5, 9, 20, -30, 0 };
	private static final int Sheet8_10[] = { 9, 8000, 45, 0, 18, 10, 0, 0 };
	/**
	 * addRow copies this 9500 into rows added to Sheet8.
	 */
	private static final int Sheet8_11[] = { 11, 9500, 40, 0, 22, 0, 0, 1 };
	private static final int Sheet8_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet8[0] = Sheet8_0;
		Sheet8[1] = Sheet8_1;
		Sheet8[2] = Sheet8_2;
		Sheet8[3] = Sheet8_3;
		Sheet8[4] = Sheet8_4;
		Sheet8[5] = Sheet8_5;
		Sheet8[6] = Sheet8_6;
		Sheet8[7] = Sheet8_7;
		Sheet8[8] = Sheet8_8;
		Sheet8[9] = Sheet8_9;
		Sheet8[10] = Sheet8_10;
		Sheet8[11] = Sheet8_11;
		Sheet8[12] = Sheet8_12;
	}
	/**
	 * Ninth table, thirteen slots.
	 */
	public static int Sheet9[][] = new int[13][];

	/**
	 * Over rows 0 to 5, column 6 steps by -25 from 50 to -75, the lowest column 6 value anywhere.
	 * Column 5 alternates between 0 and 30.
	 */
	private static final int Sheet9_0[] = { 2, 500, 78, 0, 3, 0, 50, 1 };
	private static final int Sheet9_1[] = { 2, 500, 78, 0, 3, 30, 25, 1 };
	private static final int Sheet9_2[] = { 2, 1500, 78, 5, 3, 0, 0, 1 };
	private static final int Sheet9_3[] = { 2, 1500, 78, 0, 3, 30, -25, 1 };
	private static final int Sheet9_4[] = { 2, 2500, 78, 0, 3, 0, -50, 1 };
	private static final int Sheet9_5[] = { 2, 2500, 78, 5, 3, 30, -75, 1 };
	private static final int Sheet9_6[] = { 4, 3500, 72, 0, 7, 20, 0, 0 };
	private static final int Sheet9_7[] = { 4, 4000, 72, 5, 7, 0, -60, 0 };
	private static final int Sheet9_8[] = { 5, 5000, 65, 0, 9, 50, 0, 1 };
	private static final int Sheet9_9[] = { 6, 8000, 62, 0, 11, 20, 0, 0 };
	private static final int Sheet9_10[] = { 6, 9000, 62, 0, 11, 0, 0, 1 };
	private static final int Sheet9_11[] = { 8, 10000, 50, 0, 16, 20, 0, 0 };
	private static final int Sheet9_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet9[0] = Sheet9_0;
		Sheet9[1] = Sheet9_1;
		Sheet9[2] = Sheet9_2;
		Sheet9[3] = Sheet9_3;
		Sheet9[4] = Sheet9_4;
		Sheet9[5] = Sheet9_5;
		Sheet9[6] = Sheet9_6;
		Sheet9[7] = Sheet9_7;
		Sheet9[8] = Sheet9_8;
		Sheet9[9] = Sheet9_9;
		Sheet9[10] = Sheet9_10;
		Sheet9[11] = Sheet9_11;
		Sheet9[12] = Sheet9_12;
	}
	/**
	 * Tenth table, thirteen slots.
	 */
	public static int Sheet10[][] = new int[13][];

	/**
	 * Only rows 0 and 1 have type 1. Row 1 has -50 in column 5, while row 2 jumps to type 3.
	 */
	private static final int Sheet10_0[] = { 1, 1000, 80, 0, 1, 0, 0, 0 };
	private static final int Sheet10_1[] = { 1, 2000, 80, 0, 1, -50, 0, 0 };
	private static final int Sheet10_2[] = { 3, 2500, 75, 0, 5, 50, 20, 1 };
	private static final int Sheet10_3[] = { 3, 3500, 75, 0, 5, 25, 0, 1 };
	private static final int Sheet10_4[] = { 3, 4000, 75, 0, 5, 0, -10, 1 };
	private static final int Sheet10_5[] = { 4, 5000, 72, 0, 7, -20, 0, 1 };
	private static final int Sheet10_6[] = { 5, 5500, 65, 0, 10, 40, 0, 0 };
	private static final int Sheet10_7[] = { 5, 6000, 65, 10, 10, 0, 0, 0 };
	private static final int Sheet10_8[] = { 6, 7000, 62, 0, 12, 0, 0, 0 };
	private static final int Sheet10_9[] = { 7, 8000, 60, 0, 13, 0, 0, 0 };
	private static final int Sheet10_10[] = { 8, 8500, 50, 10, 15, 20, 0, 1 };
	private static final int Sheet10_11[] = { 8, 10000, 50, 0, 15, 0, 0, 1 };
	private static final int Sheet10_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet10[0] = Sheet10_0;
		Sheet10[1] = Sheet10_1;
		Sheet10[2] = Sheet10_2;
		Sheet10[3] = Sheet10_3;
		Sheet10[4] = Sheet10_4;
		Sheet10[5] = Sheet10_5;
		Sheet10[6] = Sheet10_6;
		Sheet10[7] = Sheet10_7;
		Sheet10[8] = Sheet10_8;
		Sheet10[9] = Sheet10_9;
		Sheet10[10] = Sheet10_10;
		Sheet10[11] = Sheet10_11;
		Sheet10[12] = Sheet10_12;
	}
	/**
	 * Eleventh table, thirteen slots.
	 */
	public static int Sheet11[][] = new int[13][];

	/**
	 * Column 6 falls over rows 0 to 3: 120, 70, 50, 20.
	 */
	private static final int Sheet11_0[] = { 1, 1000, 80, 0, 2, 30, 120, 0 };
	private static final int Sheet11_1[] = { 1, 1000, 80, 0, 2, 0, 70, 0 };
	private static final int Sheet11_2[] = { 1, 2000, 80, 0, 2, 15, 50, 0 };
	private static final int Sheet11_3[] = { 1, 2500, 80, 10, 2, 0, 20, 0 };
	private static final int Sheet11_4[] = { 2, 3500, 78, 0, 4, 30, 0, 0 };
	private static final int Sheet11_5[] = { 2, 3500, 78, 5, 4, 0, 0, 0 };
	private static final int Sheet11_6[] = { 2, 4000, 78, 0, 4, -20, 0, 0 };
	private static final int Sheet11_7[] = { 3, 5000, 75, 0, 5, 25, 40, 1 };
	private static final int Sheet11_8[] = { 3, 6000, 75, 5, 5, 0, -20, 1 };
	private static final int Sheet11_9[] = { 4, 8000, 72, 5, 7, 0, 0, 1 };
	private static final int Sheet11_10[] = { 5, 8500, 65, 0, 10, 20, 0, 1 };
	/**
	 * Column 3 here is 20. Across all sheets column 3 only ever holds 0, 5, 10, 15 or 20.
	 */
	private static final int Sheet11_11[] = { 10, 10000, 42, 20, 19, 50, 0, 1 };
	private static final int Sheet11_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet11[0] = Sheet11_0;
		Sheet11[1] = Sheet11_1;
		Sheet11[2] = Sheet11_2;
		Sheet11[3] = Sheet11_3;
		Sheet11[4] = Sheet11_4;
		Sheet11[5] = Sheet11_5;
		Sheet11[6] = Sheet11_6;
		Sheet11[7] = Sheet11_7;
		Sheet11[8] = Sheet11_8;
		Sheet11[9] = Sheet11_9;
		Sheet11[10] = Sheet11_10;
		Sheet11[11] = Sheet11_11;
		Sheet11[12] = Sheet11_12;
	}
	/**
	 * Twelfth table, thirteen slots.
	 */
	public static int Sheet12[][] = new int[13][];

	/**
	 * Column 6 is 0 in every Sheet12 row. Sheet12 and Sheet24 are the only sheets with no row of
	 * type 1 or 2.
	 */
	private static final int Sheet12_0[] = { 3, 1000, 75, 0, 5, 30, 0, 1 };
	private static final int Sheet12_1[] = { 3, 1500, 75, 5, 5, 0, 0, 1 };
	private static final int Sheet12_2[] = { 3, 2500, 75, 0, 5, -25, 0, 1 };
	private static final int Sheet12_3[] = { 4, 3000, 72, 5, 8, 0, 0, 1 };
	private static final int Sheet12_4[] = { 4, 4000, 72, 0, 8, -40, 0, 1 };
	private static final int Sheet12_5[] = { 5, 4500, 65, 0, 9, 15, 0, 0 };
	private static final int Sheet12_6[] = { 5, 5000, 65, 10, 9, -45, 0, 0 };
	private static final int Sheet12_7[] = { 5, 6000, 65, 0, 9, 0, 0, 0 };
	private static final int Sheet12_8[] = { 6, 7500, 62, 10, 11, -40, 0, 0 };
	private static final int Sheet12_9[] = { 7, 8500, 60, 10, 13, 10, 0, 1 };
	private static final int Sheet12_10[] = { 9, 9000, 45, 0, 16, 20, 0, 0 };
	private static final int Sheet12_11[] = { 9, 10000, 45, 0, 17, -50, 0, 1 };
	private static final int Sheet12_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet12[0] = Sheet12_0;
		Sheet12[1] = Sheet12_1;
		Sheet12[2] = Sheet12_2;
		Sheet12[3] = Sheet12_3;
		Sheet12[4] = Sheet12_4;
		Sheet12[5] = Sheet12_5;
		Sheet12[6] = Sheet12_6;
		Sheet12[7] = Sheet12_7;
		Sheet12[8] = Sheet12_8;
		Sheet12[9] = Sheet12_9;
		Sheet12[10] = Sheet12_10;
		Sheet12[11] = Sheet12_11;
		Sheet12[12] = Sheet12_12;
	}
	/**
	 * Thirteenth table, thirteen slots.
	 */
	public static int Sheet13[][] = new int[13][];

	/**
	 * Its 160 in column 6 is the highest column 6 value in any sheet. The following rows fall to
	 * 120, 70, 40 and 0.
	 */
	private static final int Sheet13_0[] = { 1, 500, 80, 0, 2, 60, 160, 1 };
	private static final int Sheet13_1[] = { 1, 500, 80, 0, 2, 30, 120, 1 };
	private static final int Sheet13_2[] = { 1, 1500, 80, 0, 2, 0, 70, 1 };
	private static final int Sheet13_3[] = { 1, 1500, 80, 0, 2, -10, 40, 1 };
	private static final int Sheet13_4[] = { 1, 2000, 80, 0, 2, -30, 0, 1 };
	private static final int Sheet13_5[] = { 2, 3000, 78, 0, 3, 0, -20, 0 };
	private static final int Sheet13_6[] = { 2, 3500, 78, 5, 3, 0, 0, 0 };
	private static final int Sheet13_7[] = { 2, 4200, 78, 0, 3, 0, -40, 0 };
	private static final int Sheet13_8[] = { 2, 5000, 78, 0, 3, 0, 0, 0 };
	private static final int Sheet13_9[] = { 5, 7000, 65, 0, 10, 50, 40, 1 };
	private static final int Sheet13_10[] = { 5, 8500, 65, 10, 10, 0, 0, 1 };
	/**
	 * Type 11 carries 24 in column 4 here, against 21 in Sheet4, 22 in Sheet8, 25 in Sheet16 and
	 * 27 in Sheet20.
	 */
	private static final int Sheet13_11[] = { 11, 10000, 40, 0, 24, 0, 0, 0 };
	private static final int Sheet13_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet13[0] = Sheet13_0;
		Sheet13[1] = Sheet13_1;
		Sheet13[2] = Sheet13_2;
		Sheet13[3] = Sheet13_3;
		Sheet13[4] = Sheet13_4;
		Sheet13[5] = Sheet13_5;
		Sheet13[6] = Sheet13_6;
		Sheet13[7] = Sheet13_7;
		Sheet13[8] = Sheet13_8;
		Sheet13[9] = Sheet13_9;
		Sheet13[10] = Sheet13_10;
		Sheet13[11] = Sheet13_11;
		Sheet13[12] = Sheet13_12;
	}
	/**
	 * Fourteenth table, thirteen slots.
	 */
	public static int Sheet14[][] = new int[13][];

	private static final int Sheet14_0[] = { 1, 1000, 80, 0, 2, 70, 0, 1 };
	private static final int Sheet14_1[] = { 1, 1500, 80, 5, 2, 30, 0, 1 };
	private static final int Sheet14_2[] = { 1, 1500, 80, 0, 2, 0, 0, 1 };
	private static final int Sheet14_3[] = { 1, 2500, 80, 0, 2, -5, 0, 1 };
	/**
	 * Rows 4 to 6 share type 3 and column 5 of 0. Column 6 falls from 150 to 120 to 100.
	 */
	private static final int Sheet14_4[] = { 3, 4000, 75, 0, 5, 0, 150, 1 };
	private static final int Sheet14_5[] = { 3, 5000, 75, 0, 5, 0, 120, 1 };
	private static final int Sheet14_6[] = { 3, 5500, 75, 0, 5, 0, 100, 1 };
	private static final int Sheet14_7[] = { 4, 6000, 72, 0, 8, 50, 0, 0 };
	private static final int Sheet14_8[] = { 4, 7000, 72, 10, 8, -20, 0, 0 };
	private static final int Sheet14_9[] = { 6, 8000, 62, 0, 11, 20, 0, 0 };
	private static final int Sheet14_10[] = { 8, 8500, 50, 0, 23, 70, 0, 0 };
	private static final int Sheet14_11[] = { 9, 10000, 45, 0, 26, 15, 0, 1 };
	private static final int Sheet14_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet14[0] = Sheet14_0;
		Sheet14[1] = Sheet14_1;
		Sheet14[2] = Sheet14_2;
		Sheet14[3] = Sheet14_3;
		Sheet14[4] = Sheet14_4;
		Sheet14[5] = Sheet14_5;
		Sheet14[6] = Sheet14_6;
		Sheet14[7] = Sheet14_7;
		Sheet14[8] = Sheet14_8;
		Sheet14[9] = Sheet14_9;
		Sheet14[10] = Sheet14_10;
		Sheet14[11] = Sheet14_11;
		Sheet14[12] = Sheet14_12;
	}
	/**
	 * Fifteenth table, thirteen slots.
	 */
	public static int Sheet15[][] = new int[13][];

	private static final int Sheet15_0[] = { 2, 1000, 78, 0, 4, 50, 10, 0 };
	private static final int Sheet15_1[] = { 2, 1000, 78, 0, 4, 10, -30, 0 };
	private static final int Sheet15_2[] = { 2, 1500, 78, 0, 4, -10, -70, 0 };
	private static final int Sheet15_3[] = { 3, 2000, 75, 0, 6, -50, 0, 0 };
	private static final int Sheet15_4[] = { 5, 3000, 65, 0, 10, 0, 0, 0 };
	private static final int Sheet15_5[] = { 5, 4000, 65, 0, 10, 0, 0, 0 };
	private static final int Sheet15_6[] = { 6, 5500, 62, 0, 12, 60, 70, 1 };
	private static final int Sheet15_7[] = { 6, 6000, 62, 0, 12, -20, 20, 1 };
	/**
	 * Rows 8 and 9 hold 30 in column 4 for type 7, the highest column 4 value in the sheets.
	 */
	private static final int Sheet15_8[] = { 7, 7000, 60, 0, 30, 50, 0, 1 };
	private static final int Sheet15_9[] = { 7, 8000, 60, 0, 30, 30, 0, 1 };
	private static final int Sheet15_10[] = { 8, 9000, 50, 0, 29, 0, 0, 1 };
	private static final int Sheet15_11[] = { 10, 10000, 42, 0, 26, 20, 0, 0 };
	private static final int Sheet15_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet15[0] = Sheet15_0;
		Sheet15[1] = Sheet15_1;
		Sheet15[2] = Sheet15_2;
		Sheet15[3] = Sheet15_3;
		Sheet15[4] = Sheet15_4;
		Sheet15[5] = Sheet15_5;
		Sheet15[6] = Sheet15_6;
		Sheet15[7] = Sheet15_7;
		Sheet15[8] = Sheet15_8;
		Sheet15[9] = Sheet15_9;
		Sheet15[10] = Sheet15_10;
		Sheet15[11] = Sheet15_11;
		Sheet15[12] = Sheet15_12;
	}
	/**
	 * Sixteenth table, thirteen slots.
	 */
	public static int Sheet16[][] = new int[13][];

	/**
	 * Column 6 is 0 in every Sheet16 row. Over rows 0 to 5, column 5 falls: 90, 70, 50, 10, -25,
	 * -50.
	 */
	private static final int Sheet16_0[] = { 1, 500, 80, 0, 1, 90, 0, 1 };
	private static final int Sheet16_1[] = { 1, 500, 80, 0, 1, 70, 0, 1 };
	private static final int Sheet16_2[] = { 1, 1500, 80, 20, 1, 50, 0, 1 };
	private static final int Sheet16_3[] = { 1, 1500, 80, 0, 1, 10, 0, 1 };
	private static final int Sheet16_4[] = { 1, 2500, 80, 0, 1, -25, 0, 1 };
	private static final int Sheet16_5[] = { 1, 2500, 80, 10, 1, -50, 0, 1 };
	private static final int Sheet16_6[] = { 2, 3000, 78, 0, 3, 0, 0, 1 };
	private static final int Sheet16_7[] = { 2, 3500, 78, 0, 3, -20, 0, 1 };
	private static final int Sheet16_8[] = { 5, 4000, 65, 0, 9, 10, 0, 0 };
	private static final int Sheet16_9[] = { 6, 6000, 62, 10, 11, -50, 0, 0 };
	private static final int Sheet16_10[] = { 6, 8000, 62, 0, 11, 10, 0, 0 };
	/**
	 * Rows added to Sheet16 take 9000 from this row.
	 */
	private static final int Sheet16_11[] = { 11, 9000, 40, 10, 25, -50, 0, 0 };
	private static final int Sheet16_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet16[0] = Sheet16_0;
		Sheet16[1] = Sheet16_1;
		Sheet16[2] = Sheet16_2;
		Sheet16[3] = Sheet16_3;
		Sheet16[4] = Sheet16_4;
		Sheet16[5] = Sheet16_5;
		Sheet16[6] = Sheet16_6;
		Sheet16[7] = Sheet16_7;
		Sheet16[8] = Sheet16_8;
		Sheet16[9] = Sheet16_9;
		Sheet16[10] = Sheet16_10;
		Sheet16[11] = Sheet16_11;
		Sheet16[12] = Sheet16_12;
	}
	/**
	 * Seventeenth table, thirteen slots.
	 */
	public static int Sheet17[][] = new int[13][];

	private static final int Sheet17_0[] = { 2, 1000, 78, 0, 3, 30, 70, 1 };
	private static final int Sheet17_1[] = { 2, 2000, 78, 0, 3, 0, 70, 1 };
	private static final int Sheet17_2[] = { 2, 3000, 78, 5, 3, 30, 20, 1 };
	private static final int Sheet17_3[] = { 3, 4500, 75, 0, 6, 10, 70, 1 };
	private static final int Sheet17_4[] = { 4, 5000, 72, 0, 8, 60, 0, 0 };
	private static final int Sheet17_5[] = { 4, 5500, 72, 20, 8, 10, 0, 0 };
	private static final int Sheet17_6[] = { 4, 6000, 72, 15, 8, -40, 0, 0 };
	private static final int Sheet17_7[] = { 5, 7000, 65, 0, 9, 60, 0, 0 };
	private static final int Sheet17_8[] = { 5, 7500, 65, 0, 10, 0, 0, 0 };
	/**
	 * Rows 9 to 11 hold 0 in both column 5 and column 6, with column 4 between 27 and 28.
	 */
	private static final int Sheet17_9[] = { 7, 9000, 60, 15, 28, 0, 0, 0 };
	private static final int Sheet17_10[] = { 8, 9500, 50, 0, 28, 0, 0, 1 };
	private static final int Sheet17_11[] = { 9, 10000, 45, 15, 27, 0, 0, 1 };
	private static final int Sheet17_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet17[0] = Sheet17_0;
		Sheet17[1] = Sheet17_1;
		Sheet17[2] = Sheet17_2;
		Sheet17[3] = Sheet17_3;
		Sheet17[4] = Sheet17_4;
		Sheet17[5] = Sheet17_5;
		Sheet17[6] = Sheet17_6;
		Sheet17[7] = Sheet17_7;
		Sheet17[8] = Sheet17_8;
		Sheet17[9] = Sheet17_9;
		Sheet17[10] = Sheet17_10;
		Sheet17[11] = Sheet17_11;
		Sheet17[12] = Sheet17_12;
	}
	/**
	 * Eighteenth table, thirteen slots.
	 */
	public static int Sheet18[][] = new int[13][];

	/**
	 * Rows 0 to 10 all hold 60 in column 6; only row 11 drops it to 0.
	 */
	private static final int Sheet18_0[] = { 1, 500, 80, 0, 2, 0, 60, 0 };
	private static final int Sheet18_1[] = { 1, 1500, 80, 0, 2, 0, 60, 0 };
	private static final int Sheet18_2[] = { 3, 3000, 75, 0, 5, 10, 60, 1 };
	private static final int Sheet18_3[] = { 3, 4000, 75, 0, 5, -20, 60, 1 };
	private static final int Sheet18_4[] = { 3, 5000, 75, 10, 5, -40, 60, 1 };
	private static final int Sheet18_5[] = { 3, 5500, 75, 0, 5, -60, 60, 1 };
	private static final int Sheet18_6[] = { 5, 5500, 65, 0, 10, 10, 60, 1 };
	private static final int Sheet18_7[] = { 6, 6000, 62, 0, 11, 50, 60, 0 };
	private static final int Sheet18_8[] = { 6, 7000, 62, 20, 11, 10, 60, 0 };
	private static final int Sheet18_9[] = { 7, 8000, 60, 0, 25, 30, 60, 1 };
	private static final int Sheet18_10[] = { 7, 9500, 60, 10, 24, 10, 60, 1 };
	private static final int Sheet18_11[] = { 9, 10000, 45, 0, 30, 0, 0, 1 };
	private static final int Sheet18_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet18[0] = Sheet18_0;
		Sheet18[1] = Sheet18_1;
		Sheet18[2] = Sheet18_2;
		Sheet18[3] = Sheet18_3;
		Sheet18[4] = Sheet18_4;
		Sheet18[5] = Sheet18_5;
		Sheet18[6] = Sheet18_6;
		Sheet18[7] = Sheet18_7;
		Sheet18[8] = Sheet18_8;
		Sheet18[9] = Sheet18_9;
		Sheet18[10] = Sheet18_10;
		Sheet18[11] = Sheet18_11;
		Sheet18[12] = Sheet18_12;
	}
	/**
	 * Nineteenth table, thirteen slots.
	 */
	public static int Sheet19[][] = new int[13][];

	/**
	 * Column 6 is 0 in every Sheet19 row, and column 5 stays 0 for rows 0 to 4.
	 */
	private static final int Sheet19_0[] = { 2, 500, 78, 0, 3, 0, 0, 0 };
	private static final int Sheet19_1[] = { 2, 1500, 78, 0, 3, 0, 0, 0 };
	private static final int Sheet19_2[] = { 4, 2000, 72, 0, 8, 0, 0, 0 };
	private static final int Sheet19_3[] = { 4, 3000, 72, 0, 8, 0, 0, 0 };
	private static final int Sheet19_4[] = { 5, 4000, 65, 0, 10, 0, 0, 1 };
	private static final int Sheet19_5[] = { 5, 4500, 65, 0, 10, 60, 0, 1 };
	private static final int Sheet19_6[] = { 6, 6000, 62, 0, 11, 15, 0, 1 };
	private static final int Sheet19_7[] = { 6, 6500, 62, 0, 11, -20, 0, 1 };
	private static final int Sheet19_8[] = { 7, 8000, 60, 0, 30, 30, 0, 1 };
	private static final int Sheet19_9[] = { 8, 8500, 50, 0, 25, 0, 0, 0 };
	private static final int Sheet19_10[] = { 8, 9500, 50, 0, 24, 50, 0, 0 };
	private static final int Sheet19_11[] = { 9, 10000, 45, 0, 26, 0, 0, 0 };
	private static final int Sheet19_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet19[0] = Sheet19_0;
		Sheet19[1] = Sheet19_1;
		Sheet19[2] = Sheet19_2;
		Sheet19[3] = Sheet19_3;
		Sheet19[4] = Sheet19_4;
		Sheet19[5] = Sheet19_5;
		Sheet19[6] = Sheet19_6;
		Sheet19[7] = Sheet19_7;
		Sheet19[8] = Sheet19_8;
		Sheet19[9] = Sheet19_9;
		Sheet19[10] = Sheet19_10;
		Sheet19[11] = Sheet19_11;
		Sheet19[12] = Sheet19_12;
	}
	/**
	 * Twentieth table, thirteen slots.
	 */
	public static int Sheet20[][] = new int[13][];

	/**
	 * Rows 0 to 4 are type 1 with column 4 of 1. Their column 6 falls 90, 60, 30, 0 and then
	 * returns to 50.
	 */
	private static final int Sheet20_0[] = { 1, 500, 80, 0, 1, -10, 90, 1 };
	private static final int Sheet20_1[] = { 1, 1000, 80, 0, 1, 15, 60, 1 };
	private static final int Sheet20_2[] = { 1, 1000, 80, 0, 1, 0, 30, 1 };
	private static final int Sheet20_3[] = { 1, 2000, 80, 0, 1, 20, 0, 1 };
	private static final int Sheet20_4[] = { 1, 2000, 80, 5, 1, 0, 50, 1 };
	private static final int Sheet20_5[] = { 3, 5000, 75, 0, 5, 15, 50, 1 };
	private static final int Sheet20_6[] = { 3, 6000, 75, 5, 5, -30, 50, 1 };
	private static final int Sheet20_7[] = { 5, 6500, 65, 0, 10, 50, 0, 0 };
	private static final int Sheet20_8[] = { 5, 7500, 65, 0, 10, 30, 0, 0 };
	private static final int Sheet20_9[] = { 7, 8000, 60, 10, 25, 0, 0, 0 };
	private static final int Sheet20_10[] = { 9, 9000, 45, 0, 26, 20, 0, 0 };
	private static final int Sheet20_11[] = { 11, 10000, 40, 10, 27, 60, 0, 1 };
	private static final int Sheet20_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet20[0] = Sheet20_0;
		Sheet20[1] = Sheet20_1;
		Sheet20[2] = Sheet20_2;
		Sheet20[3] = Sheet20_3;
		Sheet20[4] = Sheet20_4;
		Sheet20[5] = Sheet20_5;
		Sheet20[6] = Sheet20_6;
		Sheet20[7] = Sheet20_7;
		Sheet20[8] = Sheet20_8;
		Sheet20[9] = Sheet20_9;
		Sheet20[10] = Sheet20_10;
		Sheet20[11] = Sheet20_11;
		Sheet20[12] = Sheet20_12;
	}
	/**
	 * Twenty-first table, thirteen slots.
	 */
	public static int Sheet21[][] = new int[13][];

	/**
	 * Over rows 0 to 5, column 6 alternates between 30 and 0, while column 5 falls by 10 from 40
	 * to -10.
	 */
	private static final int Sheet21_0[] = { 2, 1000, 78, 0, 4, 40, 30, 0 };
	private static final int Sheet21_1[] = { 2, 1000, 78, 0, 4, 30, 0, 0 };
	private static final int Sheet21_2[] = { 2, 2000, 78, 10, 4, 20, 30, 0 };
	private static final int Sheet21_3[] = { 2, 2000, 78, 0, 4, 10, 0, 0 };
	private static final int Sheet21_4[] = { 2, 2500, 78, 0, 4, 0, 30, 0 };
	private static final int Sheet21_5[] = { 2, 3000, 78, 10, 4, -10, 0, 0 };
	private static final int Sheet21_6[] = { 4, 6500, 72, 0, 8, 0, 0, 1 };
	private static final int Sheet21_7[] = { 4, 7500, 72, 20, 8, -60, 0, 1 };
	private static final int Sheet21_8[] = { 5, 8000, 65, 0, 10, 10, 0, 1 };
	private static final int Sheet21_9[] = { 6, 9000, 62, 10, 11, 80, 0, 1 };
	private static final int Sheet21_10[] = { 10, 9500, 42, 0, 23, 40, 0, 0 };
	private static final int Sheet21_11[] = { 10, 10000, 42, 20, 30, 0, 0, 1 };
	private static final int Sheet21_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet21[0] = Sheet21_0;
		Sheet21[1] = Sheet21_1;
		Sheet21[2] = Sheet21_2;
		Sheet21[3] = Sheet21_3;
		Sheet21[4] = Sheet21_4;
		Sheet21[5] = Sheet21_5;
		Sheet21[6] = Sheet21_6;
		Sheet21[7] = Sheet21_7;
		Sheet21[8] = Sheet21_8;
		Sheet21[9] = Sheet21_9;
		Sheet21[10] = Sheet21_10;
		Sheet21[11] = Sheet21_11;
		Sheet21[12] = Sheet21_12;
	}
	/**
	 * Twenty-second table, thirteen slots.
	 */
	public static int Sheet22[][] = new int[13][];

	/**
	 * Rows 0 to 10 all hold 30 in column 6; row 11 has 0.
	 */
	private static final int Sheet22_0[] = { 1, 1000, 80, 0, 2, 60, 30, 1 };
	private static final int Sheet22_1[] = { 1, 1500, 80, 0, 2, 10, 30, 1 };
	private static final int Sheet22_2[] = { 3, 2500, 75, 0, 6, 0, 30, 1 };
	private static final int Sheet22_3[] = { 3, 3000, 75, 5, 6, 70, 30, 1 };
	private static final int Sheet22_4[] = { 3, 3500, 75, 0, 6, 40, 30, 1 };
	private static final int Sheet22_5[] = { 4, 4500, 72, 0, 7, 60, 30, 1 };
	private static final int Sheet22_6[] = { 5, 6000, 65, 0, 9, -20, 30, 0 };
	private static final int Sheet22_7[] = { 5, 6500, 65, 10, 9, 25, 30, 0 };
	private static final int Sheet22_8[] = { 6, 8000, 62, 0, 11, 20, 30, 0 };
	private static final int Sheet22_9[] = { 6, 8500, 62, 0, 12, -50, 30, 0 };
	private static final int Sheet22_10[] = { 8, 9000, 50, 10, 29, 0, 30, 0 };
	private static final int Sheet22_11[] = { 9, 10000, 45, 0, 26, 20, 0, 0 };
	private static final int Sheet22_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet22[0] = Sheet22_0;
		Sheet22[1] = Sheet22_1;
		Sheet22[2] = Sheet22_2;
		Sheet22[3] = Sheet22_3;
		Sheet22[4] = Sheet22_4;
		Sheet22[5] = Sheet22_5;
		Sheet22[6] = Sheet22_6;
		Sheet22[7] = Sheet22_7;
		Sheet22[8] = Sheet22_8;
		Sheet22[9] = Sheet22_9;
		Sheet22[10] = Sheet22_10;
		Sheet22[11] = Sheet22_11;
		Sheet22[12] = Sheet22_12;
	}
	/**
	 * Twenty-third table, thirteen slots.
	 */
	public static int Sheet23[][] = new int[13][];

	/**
	 * Over rows 0 to 3, column 5 falls 90, 50, 20, -25 while all four stay type 1.
	 */
	private static final int Sheet23_0[] = { 1, 500, 80, 0, 1, 90, 80, 1 };
	private static final int Sheet23_1[] = { 1, 1000, 80, 0, 1, 50, 40, 1 };
	private static final int Sheet23_2[] = { 1, 1000, 80, 0, 1, 20, 80, 1 };
	private static final int Sheet23_3[] = { 1, 1500, 80, 0, 1, -25, 40, 1 };
	private static final int Sheet23_4[] = { 2, 3000, 78, 0, 3, -10, 40, 1 };
	private static final int Sheet23_5[] = { 2, 3000, 78, 0, 3, 20, 80, 1 };
	private static final int Sheet23_6[] = { 3, 4000, 75, 0, 6, -10, 40, 0 };
	private static final int Sheet23_7[] = { 3, 5000, 75, 0, 6, 20, 20, 0 };
	private static final int Sheet23_8[] = { 4, 5500, 72, 0, 8, 0, 40, 0 };
	private static final int Sheet23_9[] = { 7, 6000, 60, 0, 28, 0, 0, 0 };
	private static final int Sheet23_10[] = { 9, 8000, 45, 0, 27, 20, 0, 1 };
	private static final int Sheet23_11[] = { 10, 10000, 42, 0, 29, 0, 0, 0 };
	private static final int Sheet23_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet23[0] = Sheet23_0;
		Sheet23[1] = Sheet23_1;
		Sheet23[2] = Sheet23_2;
		Sheet23[3] = Sheet23_3;
		Sheet23[4] = Sheet23_4;
		Sheet23[5] = Sheet23_5;
		Sheet23[6] = Sheet23_6;
		Sheet23[7] = Sheet23_7;
		Sheet23[8] = Sheet23_8;
		Sheet23[9] = Sheet23_9;
		Sheet23[10] = Sheet23_10;
		Sheet23[11] = Sheet23_11;
		Sheet23[12] = Sheet23_12;
	}
	/**
	 * Twenty-fourth table, the highest index getRuler can draw.
	 */
	public static int Sheet24[][] = new int[13][];

	/**
	 * Every row here has type 3 or above; no Sheet24 row has type 1 or 2.
	 */
	private static final int Sheet24_0[] = { 3, 500, 75, 0, 6, -40, 90, 0 };
	private static final int Sheet24_1[] = { 3, 500, 75, 10, 6, -10, 60, 0 };
	private static final int Sheet24_2[] = { 3, 1000, 75, 0, 6, 25, 20, 0 };
	private static final int Sheet24_3[] = { 4, 2000, 72, 5, 7, 0, 90, 0 };
	private static final int Sheet24_4[] = { 4, 2500, 72, 0, 7, 50, 50, 0 };
	private static final int Sheet24_5[] = { 5, 3000, 65, 0, 10, 15, 90, 1 };
	private static final int Sheet24_6[] = { 5, 4000, 65, 10, 10, 0, 50, 1 };
	private static final int Sheet24_7[] = { 5, 5000, 65, 0, 10, 60, 15, 1 };
	private static final int Sheet24_8[] = { 7, 6000, 60, 10, 23, 10, 0, 1 };
	private static final int Sheet24_9[] = { 7, 7000, 60, 0, 23, -60, 0, 1 };
	private static final int Sheet24_10[] = { 8, 8000, 50, 10, 30, 20, 0, 0 };
	/**
	 * Rows added to Sheet24 take 9000 from this row.
	 */
	private static final int Sheet24_11[] = { 9, 9000, 45, 0, 25, 0, 0, 1 };
	private static final int Sheet24_12[] = { -1, 5000, 0, 0, 0, 0, 0, 0 };
	static {
		Sheet24[0] = Sheet24_0;
		Sheet24[1] = Sheet24_1;
		Sheet24[2] = Sheet24_2;
		Sheet24[3] = Sheet24_3;
		Sheet24[4] = Sheet24_4;
		Sheet24[5] = Sheet24_5;
		Sheet24[6] = Sheet24_6;
		Sheet24[7] = Sheet24_7;
		Sheet24[8] = Sheet24_8;
		Sheet24[9] = Sheet24_9;
		Sheet24[10] = Sheet24_10;
		Sheet24[11] = Sheet24_11;
		Sheet24[12] = Sheet24_12;
	}

	/**
	 * From version 1.90 a golden turtle (type 18, FishFactory.FISH_WUGUI) swims in every sheet.
	 */
	public static void addWuGui() {
		// Column 1 here is 0, but addRow overwrites it with the column 1 of the row before the
		// closing row, so this 0 never reaches a sheet. Column 0, 18, is the value addRow checks
		// to skip sheets that already have the row.
		addRow(new int[] { 18, 0, 50, 0, 17, 0, 0, 1 });
	}

	/**
	 * From version 2.50 a seahorse (type 22, FishFactory.FISH_SEAHORSE) swims in every sheet.
	 */
	public static void addSeahorse() {
		// If this runs after addWuGui, the new row lands between the type-18 row and the closing
		// row. It then takes its column 1 from the type-18 row, which already equals the old row
		// 11 value, such as 10000 for Sheet1.
		addRow(new int[] { 22, 0, 70, 0, 9, 0, 30, 0 });
	}

	/**
	 * Puts a copy of the row into every sheet, just before the closing row and with the time of the
	 * row before it. A sheet that already holds the row's fish type keeps its rows, so loading again
	 * adds nothing.
	 */
	private static void addRow(int[] row) {
		// Each assignment stores the array addRow returns. This is a new, longer array when a row
		// is added, or the same array when the type is already present.
		Sheet1 = addRow(Sheet1, row);
		Sheet2 = addRow(Sheet2, row);
		Sheet3 = addRow(Sheet3, row);
		Sheet4 = addRow(Sheet4, row);
		Sheet5 = addRow(Sheet5, row);
		Sheet6 = addRow(Sheet6, row);
		Sheet7 = addRow(Sheet7, row);
		Sheet8 = addRow(Sheet8, row);
		Sheet9 = addRow(Sheet9, row);
		Sheet10 = addRow(Sheet10, row);
		Sheet11 = addRow(Sheet11, row);
		Sheet12 = addRow(Sheet12, row);
		Sheet13 = addRow(Sheet13, row);
		Sheet14 = addRow(Sheet14, row);
		Sheet15 = addRow(Sheet15, row);
		Sheet16 = addRow(Sheet16, row);
		Sheet17 = addRow(Sheet17, row);
		Sheet18 = addRow(Sheet18, row);
		Sheet19 = addRow(Sheet19, row);
		Sheet20 = addRow(Sheet20, row);
		Sheet21 = addRow(Sheet21, row);
		Sheet22 = addRow(Sheet22, row);
		Sheet23 = addRow(Sheet23, row);
		Sheet24 = addRow(Sheet24, row);
	}

	/**
	 * Expects at least two rows, none null and each with at least two entries. It reads sheet[last
	 * - 1] and r[0] for every row, so shorter input would throw.
	 */
	private static int[][] addRow(int[][] sheet, int[] row) {
		// Only column 0 is compared, and the closing row's -1 is compared too. A row whose column
		// 0 is -1 would count as present and never be added.
		for (int[] r : sheet) {
			if (r[0] == row[0]) {
				return sheet;
			}
		}
		// Index of the closing row. For a fresh 13-row sheet this is 12, so the result has 14
		// slots.
		int last = sheet.length - 1;
		int[][] result = new int[sheet.length + 1][];
		// Copies rows 0 to last - 1 by reference, since arraycopy on an array of arrays copies
		// references. The old and new sheets share those row arrays.
		System.arraycopy(sheet, 0, result, 0, last);
		// Cloning keeps the caller's template array out of the sheet. It also gives each of the 24
		// sheets its own copy, so the column 1 write below changes only this sheet's row.
		result[last] = row.clone();
		// For Sheet1 with 13 rows, this reads sheet[11][1] = 10000, so the added row becomes {18,
		// 10000, 50, 0, 17, 0, 0, 1}.
		result[last][1] = sheet[last - 1][1];
		// Moves the same closing row object to the new last slot, here index 13 of 14.
		result[last + 1] = sheet[last];
		// The input array is left unchanged, so a ruler taken before this call still has its old
		// length.
		return result;
	}

	// Picks one of the sheets at random.
	public static int[][] getRuler() {
		// A final local must be assigned exactly once on every path, which is why each branch
		// below, including the last, sets it.
		final int[][] ruler;
		// Math.random returns values from 0 up to but not including 1, and intValue truncates
		// toward zero. Each of the 24 outcomes therefore covers an equal range.
		sheetIndex = (new Double(Math.random() * 24.0)).intValue() + 1;
		// The index stays in 1..24, so each of Sheet1 to Sheet24 gets one of the 24 equal slices.
		// For example, 0.99 gives 23.76, then 23, then 24, which selects Sheet24.

		if (sheetIndex == 1) {
			sheetIndex++;
			// Reads the field at call time, so after addWuGui or addSeahorse this returns the
			// longer array.
			ruler = Sheet1;
		} else if (sheetIndex == 2) {
			sheetIndex++;
			ruler = Sheet2;
		} else if (sheetIndex == 3) {
			sheetIndex++;
			ruler = Sheet3;
		} else if (sheetIndex == 4) {
			sheetIndex++;
			ruler = Sheet4;
		} else if (sheetIndex == 5) {
			sheetIndex = 1;
			ruler = Sheet5;
		} else if (sheetIndex == 6) {
			sheetIndex++;
			ruler = Sheet6;
		} else if (sheetIndex == 7) {
			sheetIndex++;
			ruler = Sheet7;
		} else if (sheetIndex == 8) {
			sheetIndex++;
			ruler = Sheet8;
		} else if (sheetIndex == 9) {
			sheetIndex++;
			ruler = Sheet9;
		} else if (sheetIndex == 10) {
			sheetIndex++;
			ruler = Sheet10;
		} else if (sheetIndex == 11) {
			sheetIndex++;
			ruler = Sheet11;
		} else if (sheetIndex == 12) {
			sheetIndex = 1;
			ruler = Sheet12;
		} else if (sheetIndex == 13) {
			sheetIndex++;
			ruler = Sheet13;
		} else if (sheetIndex == 14) {
			sheetIndex++;
			ruler = Sheet14;
		} else if (sheetIndex == 15) {
			sheetIndex++;
			ruler = Sheet15;
		} else if (sheetIndex == 16) {
			sheetIndex = 1;
			ruler = Sheet16;
		} else if (sheetIndex == 17) {
			sheetIndex++;
			ruler = Sheet17;
		} else if (sheetIndex == 18) {
			sheetIndex++;
			ruler = Sheet18;
		} else if (sheetIndex == 19) {
			sheetIndex++;
			ruler = Sheet19;
		} else if (sheetIndex == 20) {
			sheetIndex++;
			ruler = Sheet20;
		} else if (sheetIndex == 21) {
			sheetIndex++;
			ruler = Sheet21;
		} else if (sheetIndex == 22) {
			sheetIndex++;
			ruler = Sheet22;
		} else if (sheetIndex == 23) {
			sheetIndex = 1;
			ruler = Sheet23;
		} else if (sheetIndex == 24) {
			sheetIndex = 1;
			ruler = Sheet24;
		} else {
			ruler = Sheet1;
		}
		// Returns the shared static array, not a copy. A caller that writes into a row changes
		// that table for every later caller of getRuler.
		return ruler;
	}

}
