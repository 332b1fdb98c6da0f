/*
 * Static get, save and remove helpers over one private SharedPreferences file named
 * SP_GLOBAL_NAME. Every key is first passed through CryptoHelper.md5Hash16, so stored entry names
 * differ from the keys callers use, and all reads and writes must go through these methods.
 * Strings are also encrypted with cryptoKey and cryptoIv before storage and decrypted on read.
 * Objects travel as JSON through those same string paths, while ints, longs and booleans are
 * stored unencrypted. Writes use commit(), which writes synchronously.
 */
package com.melrefen.wallet.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.net.rx.CryptoHelper;

public class PrefsHelper {

	/**
	 * Both fields are shared by encrypt and decrypt. Reassigning them changes how strings already
	 * stored are read back, and a failed decryption yields an empty string.
	 */
	public static String cryptoKey = "CHANGEME";
	public static String cryptoIv = "CHANGEIV";
	
	/**
	 * A null value, or JSON that CommonUtils.isEmpty rejects, returns without writing, so any
	 * earlier entry under the key stays in place.
	 */
	public static <T> void saveObject(String key, T value) {
		if (value == null) {
			return;
		}
		String json = JsonUtils.toJson(value);
		if (CommonUtils.isEmpty(json)) {
			return;
		}
		saveString(key, json);
	}

	public static void saveInt(String key, int value) {
		key = CryptoHelper.md5Hash16(key);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		prefs.edit().putInt(key, value).commit();
	}

	public static void saveLong(String key, long value) {
		key = CryptoHelper.md5Hash16(key);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		prefs.edit().putLong(key, value).commit();
	}

	public static void saveString(String key, String value) {
		key = CryptoHelper.md5Hash16(key);
		value = encrypt(value);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).commit();
	}

	public static void saveBoolean(String key, boolean value) {
		key = CryptoHelper.md5Hash16(key);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		prefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * Any exception from CryptoHelper is caught and turned into an empty string, so callers cannot
	 * tell a failure apart from a stored empty value. encrypt below follows the same rule.
	 */
	public static String decrypt(String value) {
		try {
			return CryptoHelper.decryptString(value, cryptoKey, cryptoIv);
		} catch (Exception e) {
			return "";
		}
	}

	public static String encrypt(String value) {
		try {
			return CryptoHelper.encryptString(value, cryptoKey, cryptoIv);
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		key = CryptoHelper.md5Hash16(key);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		key = CryptoHelper.md5Hash16(key);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		return prefs.getInt(key, defaultValue);
	}

	/**
	 * Unlike the other getters, this one takes no caller default; an absent key reads as 0.
	 */
	public static long getLong(String key) {
		key = CryptoHelper.md5Hash16(key);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		return prefs.getLong(key, 0L);
	}

	/**
	 * Returns null when getString gives a value that CommonUtils.isEmpty rejects, for example
	 * after a failed decryption. Otherwise the JSON is parsed into the given type.
	 */
	public static <T> T getObject(String key, Class<T> type) {
		String json = getString(key);
		if (CommonUtils.isEmpty(json)) {
			return null;
		} else {
			return JsonUtils.fromJson(json, type);
		}

	}

	/**
	 * A missing key reaches decrypt as an empty string.
	 */
	public static String getString(String key) {
		key = CryptoHelper.md5Hash16(key);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		return decrypt(prefs.getString(key, ""));
	}

	public static void remove(String key) {
		key = CryptoHelper.md5Hash16(key);
		SharedPreferences prefs = AppApplication.getContext().getSharedPreferences(
				"SP_GLOBAL_NAME", Context.MODE_PRIVATE);
		prefs.edit().remove(key).commit();
	}

}
