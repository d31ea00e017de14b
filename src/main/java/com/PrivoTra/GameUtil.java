/*
 * Keeps the player's progress between app runs by copying static fields of Setting to and from one
 * private SharedPreferences file named kickBossFly. getGameState reads money plus eighteen
 * five-slot int arrays into Setting. saveGameState writes the same ninety-one values back under
 * the same keys, so both methods must use identical key strings and the same file name or saved
 * values will not be found. Setting is the state they share: game code changes its fields in
 * memory, a save stores them, and a load on the next start restores them. Both methods catch any
 * exception and only log it, so callers never see a failure.
 */
package com.PrivoTra;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;

public class GameUtil {
	/**
	 * Static context slot. Both methods below take their own Context parameter, which shadows this
	 * field inside them, so they reach the preferences through the argument and not through this
	 * field.
	 */
	public static Context context;

	/**
	 * Both flags start true each time the class loads. Neither is among the keys saved or loaded
	 * here, so a change to them lasts only for the current process.
	 */
	public static boolean music = true, sound = true;
	public static AudioManager am;
	
	/**
	 * All three start at 0f and, like the flags above, are not part of the saved state.
	 */
	public static float beishu,w,h;

	/**
	 * Loads saved progress into Setting; call it before game code reads Setting.money or the
	 * iconN_para arrays, or those hold their in-class defaults. Each getInt falls back to 0 when
	 * its key is absent, so a first run with no file yields money 0 and all ninety slots 0, the
	 * same as Setting's own initial values.
	 */
	public static void getGameState(Context context) {

		try {
			// MODE_PRIVATE limits the file to this app, and the name must match the one in
			// saveGameState.
			SharedPreferences result = context.getSharedPreferences("kickBossFly",Context.MODE_PRIVATE);
			// getInt throws ClassCastException if a key holds a non-int value. The catch below
			// then ends the load at that key, and every later field keeps whatever it held before.
			Setting.money = result.getInt("money", 0);
			
			// Key suffixes are 1-based while array indexes are 0-based: key icon1_para1 fills
			// index 0 and icon1_para5 fills index 4. The same pattern repeats for icon2 to icon18.
			Setting.icon1_para[0] = result.getInt("icon1_para1", 0);
			Setting.icon1_para[1] = result.getInt("icon1_para2", 0);
			Setting.icon1_para[2] = result.getInt("icon1_para3", 0);
			Setting.icon1_para[3] = result.getInt("icon1_para4", 0);
			Setting.icon1_para[4] = result.getInt("icon1_para5", 0);

			Setting.icon2_para[0] = result.getInt("icon2_para1", 0);
			Setting.icon2_para[1] = result.getInt("icon2_para2", 0);
			Setting.icon2_para[2] = result.getInt("icon2_para3", 0);
			Setting.icon2_para[3] = result.getInt("icon2_para4", 0);
			Setting.icon2_para[4] = result.getInt("icon2_para5", 0);

			Setting.icon3_para[0] = result.getInt("icon3_para1", 0);
			Setting.icon3_para[1] = result.getInt("icon3_para2", 0);
			Setting.icon3_para[2] = result.getInt("icon3_para3", 0);
			Setting.icon3_para[3] = result.getInt("icon3_para4", 0);
			Setting.icon3_para[4] = result.getInt("icon3_para5", 0);

			Setting.icon4_para[0] = result.getInt("icon4_para1", 0);
			Setting.icon4_para[1] = result.getInt("icon4_para2", 0);
			Setting.icon4_para[2] = result.getInt("icon4_para3", 0);
			Setting.icon4_para[3] = result.getInt("icon4_para4", 0);
			Setting.icon4_para[4] = result.getInt("icon4_para5", 0);

			Setting.icon5_para[0] = result.getInt("icon5_para1", 0);
			Setting.icon5_para[1] = result.getInt("icon5_para2", 0);
			Setting.icon5_para[2] = result.getInt("icon5_para3", 0);
			Setting.icon5_para[3] = result.getInt("icon5_para4", 0);
			Setting.icon5_para[4] = result.getInt("icon5_para5", 0);

			Setting.icon6_para[0] = result.getInt("icon6_para1", 0);
			Setting.icon6_para[1] = result.getInt("icon6_para2", 0);
			Setting.icon6_para[2] = result.getInt("icon6_para3", 0);
			Setting.icon6_para[3] = result.getInt("icon6_para4", 0);
			Setting.icon6_para[4] = result.getInt("icon6_para5", 0);

			Setting.icon7_para[0] = result.getInt("icon7_para1", 0);
			Setting.icon7_para[1] = result.getInt("icon7_para2", 0);
			Setting.icon7_para[2] = result.getInt("icon7_para3", 0);
			Setting.icon7_para[3] = result.getInt("icon7_para4", 0);
			Setting.icon7_para[4] = result.getInt("icon7_para5", 0);

			Setting.icon8_para[0] = result.getInt("icon8_para1", 0);
			Setting.icon8_para[1] = result.getInt("icon8_para2", 0);
			Setting.icon8_para[2] = result.getInt("icon8_para3", 0);
			Setting.icon8_para[3] = result.getInt("icon8_para4", 0);
			Setting.icon8_para[4] = result.getInt("icon8_para5", 0);

			Setting.icon9_para[0] = result.getInt("icon9_para1", 0);
			Setting.icon9_para[1] = result.getInt("icon9_para2", 0);
			Setting.icon9_para[2] = result.getInt("icon9_para3", 0);
			Setting.icon9_para[3] = result.getInt("icon9_para4", 0);
			Setting.icon9_para[4] = result.getInt("icon9_para5", 0);

			// From icon10 on the key prefix has two digits, so icon10_para3 fills icon10_para[2].
			// Key strings are matched exactly, so saveGameState must write the same spelling.
			Setting.icon10_para[0] = result.getInt("icon10_para1", 0);
			Setting.icon10_para[1] = result.getInt("icon10_para2", 0);
			Setting.icon10_para[2] = result.getInt("icon10_para3", 0);
			Setting.icon10_para[3] = result.getInt("icon10_para4", 0);
			Setting.icon10_para[4] = result.getInt("icon10_para5", 0);

			Setting.icon11_para[0] = result.getInt("icon11_para1", 0);
			Setting.icon11_para[1] = result.getInt("icon11_para2", 0);
			Setting.icon11_para[2] = result.getInt("icon11_para3", 0);
			Setting.icon11_para[3] = result.getInt("icon11_para4", 0);
			Setting.icon11_para[4] = result.getInt("icon11_para5", 0);

			Setting.icon12_para[0] = result.getInt("icon12_para1", 0);
			Setting.icon12_para[1] = result.getInt("icon12_para2", 0);
			Setting.icon12_para[2] = result.getInt("icon12_para3", 0);
			Setting.icon12_para[3] = result.getInt("icon12_para4", 0);
			Setting.icon12_para[4] = result.getInt("icon12_para5", 0);

			Setting.icon13_para[0] = result.getInt("icon13_para1", 0);
			Setting.icon13_para[1] = result.getInt("icon13_para2", 0);
			Setting.icon13_para[2] = result.getInt("icon13_para3", 0);
			Setting.icon13_para[3] = result.getInt("icon13_para4", 0);
			Setting.icon13_para[4] = result.getInt("icon13_para5", 0);

			Setting.icon14_para[0] = result.getInt("icon14_para1", 0);
			Setting.icon14_para[1] = result.getInt("icon14_para2", 0);
			Setting.icon14_para[2] = result.getInt("icon14_para3", 0);
			Setting.icon14_para[3] = result.getInt("icon14_para4", 0);
			Setting.icon14_para[4] = result.getInt("icon14_para5", 0);

			Setting.icon15_para[0] = result.getInt("icon15_para1", 0);
			Setting.icon15_para[1] = result.getInt("icon15_para2", 0);
			Setting.icon15_para[2] = result.getInt("icon15_para3", 0);
			Setting.icon15_para[3] = result.getInt("icon15_para4", 0);
			Setting.icon15_para[4] = result.getInt("icon15_para5", 0);

			Setting.icon16_para[0] = result.getInt("icon16_para1", 0);
			Setting.icon16_para[1] = result.getInt("icon16_para2", 0);
			Setting.icon16_para[2] = result.getInt("icon16_para3", 0);
			Setting.icon16_para[3] = result.getInt("icon16_para4", 0);
			Setting.icon16_para[4] = result.getInt("icon16_para5", 0);

			Setting.icon17_para[0] = result.getInt("icon17_para1", 0);
			Setting.icon17_para[1] = result.getInt("icon17_para2", 0);
			Setting.icon17_para[2] = result.getInt("icon17_para3", 0);
			Setting.icon17_para[3] = result.getInt("icon17_para4", 0);
			Setting.icon17_para[4] = result.getInt("icon17_para5", 0);

			Setting.icon18_para[0] = result.getInt("icon18_para1", 0);
			Setting.icon18_para[1] = result.getInt("icon18_para2", 0);
			Setting.icon18_para[2] = result.getInt("icon18_para3", 0);
			Setting.icon18_para[3] = result.getInt("icon18_para4", 0);
			// Last read. After it, money and all ninety array slots reflect the file, each holding
			// either a stored value or 0.
			Setting.icon18_para[4] = result.getInt("icon18_para5", 0);
		} catch (Exception e) {
			// The first line names the method that failed and the second adds the exception text.
			// Fields read before the failure keep their new values and later ones are left
			// untouched, so Setting can end up holding a mix of saved and previous values.
			Log.e("============Exception", "getGameState");
			Log.e("============Exception", "getGameState="+ e.toString());
		}
	}

	/**
	 * Writes money and all ninety array slots from Setting into the same file and keys that
	 * getGameState reads. Call it after any change to Setting that should survive a restart;
	 * values not saved are lost when the process ends.
	 */
	public static void saveGameState(Context context) {

		try {
			// Logs at error level on every save, including the first slot of icon1_para, whether
			// or not anything fails.
			Log.e("kickBossFly","saveGameState");
			Log.e("icon1_para1","="+Setting.icon1_para[0]);
			
			SharedPreferences getPrefs = context.getSharedPreferences("kickBossFly",Context.MODE_PRIVATE);

			// Each value gets its own editor and its own commit. commit writes to storage
			// synchronously before returning, so this method performs ninety-one separate blocking
			// writes on the calling thread, and each key is stored as soon as its line finishes.
			getPrefs.edit().putInt("money",Setting.money).commit();

			// Index 0 goes to key suffix 1 and index 4 to suffix 5, mirroring the load. Changing
			// either side alone would shift saved values between slots.
			getPrefs.edit().putInt("icon1_para1", Setting.icon1_para[0]).commit();
			getPrefs.edit().putInt("icon1_para2", Setting.icon1_para[1]).commit();
			getPrefs.edit().putInt("icon1_para3", Setting.icon1_para[2]).commit();
			getPrefs.edit().putInt("icon1_para4", Setting.icon1_para[3]).commit();
			getPrefs.edit().putInt("icon1_para5", Setting.icon1_para[4]).commit();

			getPrefs.edit().putInt("icon2_para1", Setting.icon2_para[0]).commit();
			getPrefs.edit().putInt("icon2_para2", Setting.icon2_para[1]).commit();
			getPrefs.edit().putInt("icon2_para3", Setting.icon2_para[2]).commit();
			getPrefs.edit().putInt("icon2_para4", Setting.icon2_para[3]).commit();
			getPrefs.edit().putInt("icon2_para5", Setting.icon2_para[4]).commit();

			getPrefs.edit().putInt("icon3_para1", Setting.icon3_para[0]).commit();
			getPrefs.edit().putInt("icon3_para2", Setting.icon3_para[1]).commit();
			getPrefs.edit().putInt("icon3_para3", Setting.icon3_para[2]).commit();
			getPrefs.edit().putInt("icon3_para4", Setting.icon3_para[3]).commit();
			getPrefs.edit().putInt("icon3_para5", Setting.icon3_para[4]).commit();

			getPrefs.edit().putInt("icon4_para1", Setting.icon4_para[0]).commit();
			getPrefs.edit().putInt("icon4_para2", Setting.icon4_para[1]).commit();
			getPrefs.edit().putInt("icon4_para3", Setting.icon4_para[2]).commit();
			getPrefs.edit().putInt("icon4_para4", Setting.icon4_para[3]).commit();
			getPrefs.edit().putInt("icon4_para5", Setting.icon4_para[4]).commit();

			getPrefs.edit().putInt("icon5_para1", Setting.icon5_para[0]).commit();
			getPrefs.edit().putInt("icon5_para2", Setting.icon5_para[1]).commit();
			getPrefs.edit().putInt("icon5_para3", Setting.icon5_para[2]).commit();
			getPrefs.edit().putInt("icon5_para4", Setting.icon5_para[3]).commit();
			getPrefs.edit().putInt("icon5_para5", Setting.icon5_para[4]).commit();

			getPrefs.edit().putInt("icon6_para1", Setting.icon6_para[0]).commit();
			getPrefs.edit().putInt("icon6_para2", Setting.icon6_para[1]).commit();
			getPrefs.edit().putInt("icon6_para3", Setting.icon6_para[2]).commit();
			getPrefs.edit().putInt("icon6_para4", Setting.icon6_para[3]).commit();
			getPrefs.edit().putInt("icon6_para5", Setting.icon6_para[4]).commit();

			getPrefs.edit().putInt("icon7_para1", Setting.icon7_para[0]).commit();
			getPrefs.edit().putInt("icon7_para2", Setting.icon7_para[1]).commit();
			getPrefs.edit().putInt("icon7_para3", Setting.icon7_para[2]).commit();
			getPrefs.edit().putInt("icon7_para4", Setting.icon7_para[3]).commit();
			getPrefs.edit().putInt("icon7_para5", Setting.icon7_para[4]).commit();

			getPrefs.edit().putInt("icon8_para1", Setting.icon8_para[0]).commit();
			getPrefs.edit().putInt("icon8_para2", Setting.icon8_para[1]).commit();
			getPrefs.edit().putInt("icon8_para3", Setting.icon8_para[2]).commit();
			getPrefs.edit().putInt("icon8_para4", Setting.icon8_para[3]).commit();
			getPrefs.edit().putInt("icon8_para5", Setting.icon8_para[4]).commit();

			getPrefs.edit().putInt("icon9_para1", Setting.icon9_para[0]).commit();
			getPrefs.edit().putInt("icon9_para2", Setting.icon9_para[1]).commit();
			getPrefs.edit().putInt("icon9_para3", Setting.icon9_para[2]).commit();
			getPrefs.edit().putInt("icon9_para4", Setting.icon9_para[3]).commit();
			getPrefs.edit().putInt("icon9_para5", Setting.icon9_para[4]).commit();

			// If any array here were shorter than five, the index access would throw
			// ArrayIndexOutOfBoundsException, and the catch would end the save at that point.
			getPrefs.edit().putInt("icon10_para1",Setting.icon10_para[0]).commit();
			getPrefs.edit().putInt("icon10_para2",Setting.icon10_para[1]).commit();
			getPrefs.edit().putInt("icon10_para3",Setting.icon10_para[2]).commit();
			getPrefs.edit().putInt("icon10_para4",Setting.icon10_para[3]).commit();
			getPrefs.edit().putInt("icon10_para5",Setting.icon10_para[4]).commit();

			getPrefs.edit().putInt("icon11_para1",Setting.icon11_para[0]).commit();
			getPrefs.edit().putInt("icon11_para2",Setting.icon11_para[1]).commit();
			getPrefs.edit().putInt("icon11_para3",Setting.icon11_para[2]).commit();
			getPrefs.edit().putInt("icon11_para4",Setting.icon11_para[3]).commit();
			getPrefs.edit().putInt("icon11_para5",Setting.icon11_para[4]).commit();

			getPrefs.edit().putInt("icon12_para1",Setting.icon12_para[0]).commit();
			getPrefs.edit().putInt("icon12_para2",Setting.icon12_para[1]).commit();
			getPrefs.edit().putInt("icon12_para3",Setting.icon12_para[2]).commit();
			getPrefs.edit().putInt("icon12_para4",Setting.icon12_para[3]).commit();
			getPrefs.edit().putInt("icon12_para5",Setting.icon12_para[4]).commit();

			getPrefs.edit().putInt("icon13_para1",Setting.icon13_para[0]).commit();
			getPrefs.edit().putInt("icon13_para2",Setting.icon13_para[1]).commit();
			getPrefs.edit().putInt("icon13_para3",Setting.icon13_para[2]).commit();
			getPrefs.edit().putInt("icon13_para4",Setting.icon13_para[3]).commit();
			getPrefs.edit().putInt("icon13_para5",Setting.icon13_para[4]).commit();

			getPrefs.edit().putInt("icon14_para1",Setting.icon14_para[0]).commit();
			getPrefs.edit().putInt("icon14_para2",Setting.icon14_para[1]).commit();
			getPrefs.edit().putInt("icon14_para3",Setting.icon14_para[2]).commit();
			getPrefs.edit().putInt("icon14_para4",Setting.icon14_para[3]).commit();
			getPrefs.edit().putInt("icon14_para5",Setting.icon14_para[4]).commit();

			getPrefs.edit().putInt("icon15_para1",Setting.icon15_para[0]).commit();
			getPrefs.edit().putInt("icon15_para2",Setting.icon15_para[1]).commit();
			getPrefs.edit().putInt("icon15_para3",Setting.icon15_para[2]).commit();
			getPrefs.edit().putInt("icon15_para4",Setting.icon15_para[3]).commit();
			getPrefs.edit().putInt("icon15_para5",Setting.icon15_para[4]).commit();

			getPrefs.edit().putInt("icon16_para1",Setting.icon16_para[0]).commit();
			getPrefs.edit().putInt("icon16_para2",Setting.icon16_para[1]).commit();
			getPrefs.edit().putInt("icon16_para3",Setting.icon16_para[2]).commit();
			getPrefs.edit().putInt("icon16_para4",Setting.icon16_para[3]).commit();
			getPrefs.edit().putInt("icon16_para5",Setting.icon16_para[4]).commit();

			getPrefs.edit().putInt("icon17_para1",Setting.icon17_para[0]).commit();
			getPrefs.edit().putInt("icon17_para2",Setting.icon17_para[1]).commit();
			getPrefs.edit().putInt("icon17_para3",Setting.icon17_para[2]).commit();
			getPrefs.edit().putInt("icon17_para4",Setting.icon17_para[3]).commit();
			getPrefs.edit().putInt("icon17_para5",Setting.icon17_para[4]).commit();

			getPrefs.edit().putInt("icon18_para1",Setting.icon18_para[0]).commit();
			getPrefs.edit().putInt("icon18_para2",Setting.icon18_para[1]).commit();
			getPrefs.edit().putInt("icon18_para3",Setting.icon18_para[2]).commit();
			getPrefs.edit().putInt("icon18_para4",Setting.icon18_para[3]).commit();
			// Final write. Setting is read one field at a time rather than as a snapshot, so the
			// file holds each value as it was when its own line ran.
			getPrefs.edit().putInt("icon18_para5",Setting.icon18_para[4]).commit();
		} catch (Exception e) {
			// Only a fixed message is logged, without the exception text. Keys committed before
			// the failure stay saved, so the file can hold a mix of new and old values.
			Log.e("============Exception", "setGameState");
		}
	}

}
