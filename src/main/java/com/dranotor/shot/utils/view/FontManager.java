/*
 * Loads the two Roboto typefaces from assets once and hands them out by enum key.
 */
package com.dranotor.shot.utils.view;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public final class FontManager {

	public enum FONT {
		ROBOTO_REGULAR,
		ROBOTO_BOLD;
	}

	private static FontManager sInstance;

	private AssetManager mAssetManager;

	private HashMap<FONT, Typeface> mStylesMap;

	private FontManager(AssetManager manager) {
		mAssetManager = manager;
		mStylesMap = new HashMap<FONT, Typeface>();

		addFontStyle(FONT.ROBOTO_BOLD, "fonts/Roboto-Bold.ttf");
		addFontStyle(FONT.ROBOTO_REGULAR, "fonts/Roboto-Regular.ttf");
	}

	/**
	 * Keeps the AssetManager passed on the first call; later arguments are ignored.
	 */
	public static FontManager getInstance(AssetManager manager) {
		if (sInstance == null) {
			sInstance = new FontManager(manager);
		}
		return sInstance;
	}

	/**
	 * Replaces any typeface already stored under the same key.
	 */
	public void addFontStyle(FONT styleName, String assetFontPath) {
		Typeface tf = Typeface.createFromAsset(mAssetManager, assetFontPath);
		mStylesMap.put(styleName, tf);
	}

	/**
	 * Null only for a key never added.
	 */
	public Typeface getFontStyle(FONT styleName) {
		return mStylesMap.get(styleName);
	}
}
