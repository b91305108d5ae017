package com.sg.melvono.fish;

import android.util.Log;

import com.sg.melvono.fish.fish.FishHaiTun;
import com.sg.melvono.fish.fish.FishHeTun;
import com.sg.melvono.fish.util.ContextConfigure;

import java.util.ArrayList;

/**
 * 潮鱼关卡
 */
public class TideFishRuler1 {
	public static boolean isGongYong = false;

	/**
	 * 获取关卡数据
	 */
	public static int[][] getTideRuler() {
		// The flag is cleared first so a value from an earlier draw does not carry over. Only
		// getSheetId sets it true.
		isGongYong = false;
		return ContextConfigure.GAMELEVEL < 10 ? getTideRuler7() : ContextConfigure.GAMELEVEL < 20 
		&&  ContextConfigure.GAMELEVEL >= 10 ? TideFishRuler2
				.getTideRuler8() : ContextConfigure.GAMELEVEL >= 20
				&& ContextConfigure.GAMELEVEL < 30 ? TideFishRuler3
				.getTideRuler9() : ContextConfigure.GAMELEVEL >= 30
				&& ContextConfigure.GAMELEVEL < 40 ? TideFishRuler4
				.getTideRuler10() : ContextConfigure.GAMELEVEL >= 40 ? TideFishRuler5
				.getTideRuler11()
				: getTideRuler7();
	}
	
	private static int mermaidTideFlag = 1;
	/**
	 * 获取美人鱼关卡，同一等级段内两套关卡交替使用
	 */
	public static int[][] getMermaidTideRuler() {
		isGongYong = false;
		// The counter is incremented before use, so the first call (flag 2) gives Mermaid1, then
		// Mermaid2, alternating. All level bands share this one counter.
		mermaidTideFlag++;
		return ContextConfigure.GAMELEVEL < 10 ? 
				mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide7_Mermaid1:TideFishRulerMermaid.SheetTide7_Mermaid2
				: 
		     ContextConfigure.GAMELEVEL >= 10 &&
		     ContextConfigure.GAMELEVEL < 20 ? 
		    		 mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide8_Mermaid1:TideFishRulerMermaid.SheetTide8_Mermaid2
		    		   : 
		     ContextConfigure.GAMELEVEL >= 20
				&& ContextConfigure.GAMELEVEL < 30 ?
				mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide9_Mermaid1:TideFishRulerMermaid.SheetTide9_Mermaid2 
				: 
		    ContextConfigure.GAMELEVEL >= 30
				&& ContextConfigure.GAMELEVEL < 40 ? 
						mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide10_Mermaid1:TideFishRulerMermaid.SheetTide10_Mermaid2
				: 
		    ContextConfigure.GAMELEVEL >= 40 ? 
				  mermaidTideFlag%2==0?TideFishRulerMermaid.SheetTide11_Mermaid1:TideFishRulerMermaid.SheetTide11_Mermaid2
				: TideFishRulerMermaid.SheetTide7_Mermaid1;
	}
	
	private static ArrayList<Integer> arrList = new ArrayList<Integer>();

	/**
	 * 从1到20中不重复地随机抽取关卡编号，抽完后重新填充
	 */
	public static int getSheetId() {
		isGongYong = false;
		int sheetId = -1;
		try {
			// The pool refills only when it is empty, so one round ends after 20 draws.
			if (arrList == null || arrList.size() == 0) {
				for (int i = 1; i <= 20; i++) {
					arrList.add(i);
				}
			}
			// The index always lies in 0..size-1. For example, size 5 and random 0.99 give 4.95,
			// which truncates to 4.
			int randomId = new Double(Math.random() * arrList.size()).intValue();
			
			sheetId = arrList.get(randomId);
			
			// remove(int) removes by index, not by value, so each id 1..20 is drawn once per round
			// before the pool refills.
			arrList.remove(randomId);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure an id from 1..20 is drawn with repeats allowed, and isGongYong stays
			// false.
			sheetId = new Double(Math.random() * 20).intValue() + 1;
			return sheetId;
		}
		
		if(sheetId==7||sheetId==8){//关卡7、8设置公用标识
			isGongYong = true;  
			Log.e("dev", "isGongYong = true");
		}
		
		return sheetId;
	}

	/** 等级小于10时的潮汐关卡数据 **/
	public static int[][] getTideRuler7() {
		int sheetId = getSheetId(); 
		// Sheets 15 and 16 are used only after the matching fish is bought. Otherwise another id
		// is drawn recursively, which takes one more id from the pool and sets isGongYong again.
		return  sheetId==1 ? SheetTide7_1 : sheetId == 2 ? SheetTide7_2 :
			    sheetId == 3 ? SheetTide7_3 : sheetId == 4 ? SheetTide7_4 :
				sheetId == 5 ? SheetTide7_5 : sheetId  == 6 ? SheetTide7_6 :
				sheetId == 7 ? SheetTide7_7 : sheetId  == 8 ? SheetTide7_8 :
				sheetId == 9 ?  SheetTide7_9 :  sheetId  == 10 ? SheetTide7_10 :
				sheetId == 11 ? SheetTide7_11 : sheetId  == 12 ? SheetTide7_12 :
				sheetId == 13 ? SheetTide7_13 : sheetId  == 14 ? SheetTide7_14 :
				sheetId == 15 ? FishHaiTun.isBuy  ? TideFishRulerHaiHeTun.SheetTide7_15 : getTideRuler7() :
				sheetId == 16 ? FishHeTun.isBuy   ? TideFishRulerHaiHeTun.SheetTide7_16 : getTideRuler7() :
				sheetId == 17 ? TideFishRulerNew.SheetTide7_17:
				sheetId == 18 ? TideFishRulerNew.SheetTide7_18:
				sheetId == 19 ? TideFishRulerNew.SheetTide7_19:
				sheetId == 20 ? TideFishRulerNew.SheetTide7_20:SheetTide7_1;
	}
	public static int[][] SheetTide7_1;

	public static int[][] SheetTide7_2;
	
	public static int[][] SheetTide7_3;
	
	public static int[][] SheetTide7_4;
	
	public static int[][] SheetTide7_5;
	
	public static int[][] SheetTide7_6;
	 
	public static int[][] SheetTide7_7;
	
	public static int[][] SheetTide7_8;

	public static int[][] SheetTide7_9;

	public static int[][] SheetTide7_10;

	public static int[][] SheetTide7_11;

	public static int[][] SheetTide7_12;

	public static int[][] SheetTide7_13;

	public static int[][] SheetTide7_14;
	
}
