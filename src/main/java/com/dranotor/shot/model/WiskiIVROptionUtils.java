/*
 * Turns the flat option rows returned by the service into a three-level menu, picks a default
 * entry for each work order type, and dials the matching IVR sequence.
 * getShotIVROptionsFromWiskiIVROptions expands each WiskiIVROption into up to three ShotIVROption
 * entries tagged with levels 1 to 3. getWiskiIVROptionOfLevel and getChildsOfShotIVROption then
 * navigate that list by level and by shared codes. callIVROption first fetches the base IVR number
 * asynchronously, builds the dial string with getIVROptionNumberToCall, places the call and
 * finally logs it with a second asynchronous task.
 */
package com.dranotor.shot.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dranotor.shot.modules.ivr.LogIVRCallTask;
import com.dranotor.shot.modules.otdetails.GetPropertyAsyncTask;
import com.dranotor.shot.utils.EncryptTools;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.WiskiOTPhoneCaller;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WiskiIVROptionUtils {

	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;

	private static final String TAG = "WiskiIVROptionUtils";

	/**
	 * Only the three level constants count as valid; null and any other value give false.
	 */
	public static Boolean isAValidOptionLevel(Integer levelIVR) {
		return (levelIVR != null && (LEVEL_1 == levelIVR.intValue()
				|| LEVEL_2 == levelIVR.intValue() || LEVEL_3 == levelIVR
					.intValue())) ? Boolean.valueOf(true)
				: Boolean.valueOf(false);
	}

	/**
	 * Returns a new list holding the entries whose level equals the argument, in input order. The
	 * input list must not be null.
	 */
	public static List<ShotIVROption> getWiskiIVROptionOfLevel(
			List<ShotIVROption> wiskiIVROptions, int level) {
		List<ShotIVROption> options = new ArrayList<ShotIVROption>();
		for (ShotIVROption shotIVROption : wiskiIVROptions) {
			if (shotIVROption.getLevel() == level) {
				options.add(shotIVROption);
			}
		}
		return options;
	}

	/**
	 * Each input row yields one entry for each level whose code and description are both set.
	 * Descriptions are lowercased, and unused lower levels are filled with -1 and "". Example:
	 * codes 3, 5 and 7 with descriptions "A", "B" and "C" give (3,-1,-1,"a","","",1),
	 * (3,5,-1,"a","b","",2) and (3,5,7,"a","b","c",3). Rows that share a prefix repeat the upper
	 * entries, and the contains checks, which rely on ShotIVROption.equals, keep only the first of
	 * each.
	 */
	public static List<ShotIVROption> getShotIVROptionsFromWiskiIVROptions(
			List<WiskiIVROption> wiskiIVROptions) {
		List<ShotIVROption> shotIVROptions = new ArrayList<ShotIVROption>();
		for (WiskiIVROption wiskiIVROption : wiskiIVROptions) {
			if (wiskiIVROption.getCodOption1() != null
					&& wiskiIVROption.getDescOption1() != null) {
				ShotIVROption shotIVROption = new ShotIVROption(
						wiskiIVROption.getCodOption1(), -1, -1,
						wiskiIVROption.getDescOption1().toLowerCase(), "", "",
						LEVEL_1);
				if (!shotIVROptions.contains(shotIVROption)) {
					shotIVROptions.add(shotIVROption);
				}
			}
			if (wiskiIVROption.getCodOption2() != null
					&& wiskiIVROption.getDescOption2() != null) {
				ShotIVROption shotIVROption = new ShotIVROption(
						wiskiIVROption.getCodOption1(),
						wiskiIVROption.getCodOption2(), -1,
						wiskiIVROption.getDescOption1().toLowerCase(),
						wiskiIVROption.getDescOption2().toLowerCase(), "",
						LEVEL_2);
				if (!shotIVROptions.contains(shotIVROption)) {
					shotIVROptions.add(shotIVROption);
				}
			}
			if (wiskiIVROption.getCodOption3() != null
					&& wiskiIVROption.getDescOption3() != null) {
				ShotIVROption shotIVROption = new ShotIVROption(
						wiskiIVROption.getCodOption1(),
						wiskiIVROption.getCodOption2(),
						wiskiIVROption.getCodOption3(),
						wiskiIVROption.getDescOption1().toLowerCase(),
						wiskiIVROption.getDescOption2().toLowerCase(),
						wiskiIVROption.getDescOption3().toLowerCase(), LEVEL_3);
				if (!shotIVROptions.contains(shotIVROption)) {
					shotIVROptions.add(shotIVROption);
				}
			}
		}
		return shotIVROptions;
	}

	/**
	 * Only the averia, alta and preinstalacion types have a default. For those, it returns the
	 * first level-1 entry whose first code equals the code from getDefaultIVROptionCodeForOTType,
	 * or null when no entry matches.
	 */
	public static ShotIVROption getDefaultIVROptionForOTType(
			String wiskiOTType, List<ShotIVROption> ivrOptions) {

		if (!WiskiOTType.isOTAveria(wiskiOTType).booleanValue()
				&& !WiskiOTType.isOTAlta(wiskiOTType).booleanValue()
				&& !WiskiOTType.isOTPreInstalacion(wiskiOTType).booleanValue()) {
			return null;
		}
		for (ShotIVROption shotIVROption : ivrOptions) {
			if (shotIVROption.getLevel() == LEVEL_1
					&& shotIVROption.getCodOption1().equals(
							getDefaultIVROptionCodeForOTType(wiskiOTType))) {
				return shotIVROption;
			}
		}
		return null;
	}

	/**
	 * Maps averia to 2, alta to 1 and preinstalacion to 4, checked in that order, and any other
	 * type to null.
	 */
	public static Integer getDefaultIVROptionCodeForOTType(String wiskiOTType) {

		return WiskiOTType.isOTAveria(wiskiOTType).booleanValue() ? Integer
				.valueOf(2) : WiskiOTType.isOTAlta(wiskiOTType).booleanValue() ? Integer
				.valueOf(1)
				: WiskiOTType.isOTPreInstalacion(wiskiOTType).booleanValue() ? Integer
						.valueOf(4) : null;

	}

	/**
	 * Level-3 entries have no children and give null rather than an empty list. For level 1, the
	 * children are the level-2 entries with the same first code; for level 2, they are the level-3
	 * entries with the same first and second codes. Any other level gives an empty list.
	 */
	public static List<ShotIVROption> getChildsOfShotIVROption(
			ShotIVROption shotIVROption, List<ShotIVROption> shotIVROptions) {

		if (shotIVROption.getLevel() == LEVEL_3) {
			return null;
		}

		List<ShotIVROption> result = new ArrayList<ShotIVROption>();

		if (shotIVROption.getLevel() == LEVEL_1) {
			for (ShotIVROption o : shotIVROptions) {
				if (o.getLevel() == LEVEL_2
						&& o.getCodOption1().equals(
								shotIVROption.getCodOption1())
						&& !result.contains(o)) {
					result.add(o);
				}
			}
		}

		if (shotIVROption.getLevel() == LEVEL_2) {
			for (ShotIVROption o : shotIVROptions) {
				if (o.getLevel() == LEVEL_3
						&& o.getCodOption2().equals(
								shotIVROption.getCodOption2())
						&& o.getCodOption1().equals(
								shotIVROption.getCodOption1())
						&& !result.contains(o)) {
					result.add(o);
				}
			}
		}
		return result;
	}

	/**
	 * Builds a comma-separated dial string from the base. Example with base "900", a level-2
	 * option with codes 2 and 5, and otCode "X1": the level-1 part gives "900,,2,<installer>",
	 * plus ",<stored value>" when one is stored, and the level-2 part then adds ",5,X1". A level-3
	 * option would also add ",<code3>". If any step throws, only "900,,2,<installer>" is used. A
	 * null option returns the base unchanged, and an unknown level returns null.
	 */
	public static String getIVROptionNumberToCall(String ivrNumberBase,
			ShotIVROption option, String otCode, Context ctx) {
		String number = ivrNumberBase;
		if (option != null) {

			switch (option.getLevel()) {
			case LEVEL_1:
				try {
					number = getPartLevel1OfNumber(option.getCodOption1(),
							number, ctx);
				} catch (Exception e) {
					number = getBasicPartOfNumber(option.getCodOption1(),
							number);
				}
				break;
			case LEVEL_2:
				try {
					number = getPartLevel1OfNumber(option.getCodOption1(),
							number, ctx);
					number = getPartLevel2OfNumber(option.getCodOption2(),
							number, otCode);
				} catch (Exception e) {
					number = getBasicPartOfNumber(option.getCodOption1(),
							number);
				}
				break;
			case LEVEL_3:
				try {
					number = getPartLevel1OfNumber(option.getCodOption1(),
							number, ctx);
					number = getPartLevel2OfNumber(option.getCodOption2(),
							number, otCode);
					number += "," + option.getCodOption3();
				} catch (Exception e) {
					number = getBasicPartOfNumber(option.getCodOption1(),
							number);
				}
				break;
			default:
				number = null;
				break;
			}

		}
		return number;

	}

	/**
	 * Adds the basic part, then appends the decrypted value from the private preference file when
	 * one is stored. Any failure while reading or decrypting it is logged and rethrown as a plain
	 * Exception, which getIVROptionNumberToCall catches in order to fall back to the basic part.
	 */
	private static String getPartLevel1OfNumber(Integer codOption1,
			String ivrNumberBase, Context ctx) throws Exception {
		ivrNumberBase = getBasicPartOfNumber(codOption1, ivrNumberBase);
		String decryptedPass;
		try {
			// The stored password is appended to the dialed sequence when available
			SharedPreferences pref = ctx.getSharedPreferences(
					"shotpreferences", Context.MODE_PRIVATE);
			String encryptedPass = pref.getString("test", null);
			if (encryptedPass != null) {
				decryptedPass = new String(EncryptTools.decrypt(encryptedPass
						.getBytes()), "UTF-8");
				ivrNumberBase = ivrNumberBase.concat("," + decryptedPass);
			}
		} catch (Exception e) {
			Log.e(TAG, "Can not get decrypted pass");
			throw new Exception("Can not get decrypted pass");
		}

		return ivrNumberBase;
	}

	private static String getBasicPartOfNumber(Integer codOption1,
			String ivrNumberBase) {
		// Example: base "900" with code 2 gives "900,,2," followed by the installer number.
		return ivrNumberBase.concat(",," + codOption1).concat(
				"," + MemoryInfo.getInstallerNumber());
	}

	/**
	 * Appends the second code and then the work order code. The += only changes the local
	 * parameter, so the caller must use the returned string.
	 */
	private static String getPartLevel2OfNumber(Integer codOption2,
			String ivrNumberBase, String otCode) {
		return ivrNumberBase += "," + codOption2 + "," + otCode;
	}

	/**
	 * Does nothing for a null option. The base number comes from the server property
	 * "Shot.Numero.IVR", and the dial string, the call and the log are all built inside the
	 * success callback, so nothing happens until that task answers.
	 */
	public static void callIVROption(final Context ctx, final String otCode,
			final ShotIVROption option) {
		if (option != null) {
			new GetPropertyAsyncTask(ctx, "Shot.Numero.IVR") {

				@Override
				protected void doInProcessCorrectResponse(SoapObject resSoap) {

					String ivrNumberBase = null;

					if (resSoap.getProperty("propertyValue")!=null){
						ivrNumberBase = resSoap.getProperty("propertyValue").toString();
					}
					// Without the IVR number there is nothing to dial.
					if (ivrNumberBase == null) {
						return;
					}
					
					String call = getIVROptionNumberToCall(ivrNumberBase, option,
							otCode, ctx);
					WiskiOTPhoneCaller.callPhone(ctx, call);
					// Logs each code as text and sends "" for a code that is null or -1, the
					// filler getShotIVROptionsFromWiskiIVROptions uses for unused lower levels.
					// Both callbacks of the log task are empty, so its result is ignored.
					new LogIVRCallTask(
							ctx,
							otCode,
							(option.getCodOption1() != null && option
									.getCodOption1().intValue() != -1) ? option
									.getCodOption1().toString() : "",
							(option.getCodOption2() != null && option
									.getCodOption2().intValue() != -1) ? option
									.getCodOption2().toString() : "",
							(option.getCodOption3() != null && option
									.getCodOption3().intValue() != -1) ? option
									.getCodOption3().toString() : "") {

						@Override
						protected void doInProcessCorrectResponse(
								SoapObject resSoap) {

						}

						@Override
						protected void doInOnPreExecute() {
						}
					}.execute();

				}

				// A failed property lookup is ignored: no call is placed and nothing is logged.
				@Override
				protected void doInProcessIncorrectResponse() {

				}
			}.execute();

		}
	}
}
