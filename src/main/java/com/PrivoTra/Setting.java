/*
 * Global game state held in static fields and shared by every class in the process. GameUtil loads
 * and saves money and the eighteen iconN_para arrays, while the price tables and the remaining
 * counters exist only in memory.
 */
package com.PrivoTra;

public class Setting {
	/**
	 * Each array has exactly five slots, which GameUtil reads and writes as indexes 0 to 4. All
	 * slots start at 0 until getGameState fills them.
	 */
	public static int icon1_para[] = new int[5];
	public static int icon2_para[] = new int[5];
	public static int icon3_para[] = new int[5];
	public static int icon4_para[] = new int[5];
	public static int icon5_para[] = new int[5];
	public static int icon6_para[] = new int[5];
	public static int icon7_para[] = new int[5];
	public static int icon8_para[] = new int[5];
	public static int icon9_para[] = new int[5];
	public static int icon10_para[] = new int[5];
	public static int icon11_para[] = new int[5];
	public static int icon12_para[] = new int[5];
	public static int icon13_para[] = new int[5];
	public static int icon14_para[] = new int[5];
	public static int icon15_para[] = new int[5];
	public static int icon16_para[] = new int[5];
	public static int icon17_para[] = new int[5];
	public static int icon18_para[] = new int[5];

	/**
	 * Five ascending amounts per table, fixed in code and never saved or loaded. icon1 and icon2
	 * have their own amounts, and icons 3 to 18 share 200, 600, 1000, 2000, 3000.
	 */
	public static int icon1_para_money[] = { 200, 500, 1000, 3000, 6000 };
	public static int icon2_para_money[] = { 100, 300, 600, 2000, 5000 };
	public static int icon3_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon4_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon5_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon6_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon7_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon8_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon9_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon10_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon11_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon12_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon13_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon14_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon15_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon16_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon17_para_money[] = { 200, 600, 1000, 2000, 3000 };
	public static int icon18_para_money[] = { 200, 600, 1000, 2000, 3000 };

	/**
	 * Starts at 0 and is replaced by the stored value, or by 0, when getGameState runs.
	 */
	public static int money = 0;

	/**
	 * This field and every one after it start at 1 and are not among GameUtil's keys, so any
	 * change to them is lost when the process ends.
	 */
	public static int kick_power = 1;

	//体力恢复//
	public static int super_snack = 1;//能量能力加成

	public static int milk = 1;//牛奶恢复能力加成

	public static int body_oil = 1;//踢到距离长一些

	public static int bonus_cash = 1;//金币增多

	public static int bonus_kick = 1;//踢经验增多

	public static int chance_poo = 1;//注意了，你踩到便便了

	public static int hit_bird = 1;//打到鸟，速度减慢
	
	/**
	 * No bounds are enforced on these counters in this class; they are plain mutable ints.
	 */
	public static int icreases_bird =1;//增加鸟

	public static int icreases_car = 1;//增加汽车数量

	public static int icreases_dog = 1;//增加狗的数量

	public static int icreases_unbrellas = 1;//增加雨伞数量

	public static int icreases_protestors = 1;//增加请愿者数量

	public static int icreases_hydrants = 1;//增加消防栓

	public static int icreases_employees = 1;//增加员工数量

	public static int icreases_constructionset = 1;//增加障碍

	public static int ballons = 1;// 增加气球数量

	public static int cash_value = 1;// 提高金币价值
}
