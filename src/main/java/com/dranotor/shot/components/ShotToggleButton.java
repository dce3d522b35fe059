/*
 * Every constructor ends in init, so this toggle always gets the regular Roboto typeface from the
 * shared FontManager, whether built in code or inflated from a layout.
 */
package com.dranotor.shot.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.dranotor.shot.utils.view.FontManager;

/**
 * A ToggleButton in the app's regular font.
 */
public class ShotToggleButton extends ToggleButton {

	public ShotToggleButton(Context context) {
		super(context);
		init();
	}

	public ShotToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShotToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Runs after the super constructor, so it replaces any typeface the XML attributes set.
		setTypeface(FontManager.getInstance(getContext().getAssets()).getFontStyle(FontManager.FONT.ROBOTO_REGULAR));
	}
}
