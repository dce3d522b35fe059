/*
 * Every constructor ends in init, so this view always gets the regular Roboto typeface from the
 * shared FontManager, whether built in code or inflated from a layout.
 */
package com.dranotor.shot.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranotor.shot.utils.view.FontManager;

/**
 * A TextView in the app's regular font.
 */
public class ShotTextView extends TextView {

	public ShotTextView(Context context) {
		super(context);
		init();
	}

	public ShotTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Runs after the super constructor, so it replaces any typeface the XML attributes set.
		setTypeface(FontManager.getInstance(getContext().getAssets()).getFontStyle(FontManager.FONT.ROBOTO_REGULAR));
	}
}
