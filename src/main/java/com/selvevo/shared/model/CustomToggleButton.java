/*
 * ToggleButton that takes its font from XML attributes. The two- and three-argument constructors
 * read a typeface and a style integer from the CustomToggleButton styleable and pass both to
 * CustomFonts.getCustomFont. The context-only constructor keeps the default font.
 */
package com.selvevo.shared.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.selvevo.shared.R;

public class CustomToggleButton extends ToggleButton {

	// Represents the typeface input argument of the getCustomFont() method
	private static final int PT_SANS = 0;

	public CustomToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttributes(context, attrs);
	}

	public CustomToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
	}

	public CustomToggleButton(Context context) {
		super(context);
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		TypedArray values = context.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.CustomToggleButton, 0, 0);

		// An unset attribute reads as 0, which CustomFonts maps to the regular style.
		int typeface = values.getInteger(R.styleable.CustomToggleButton_typeface, 0);
		int textStyle = values.getInteger(R.styleable.CustomToggleButton_typeface_style, 0);
		values.recycle();

		setTypeface(CustomFonts.getCustomFont(context, typeface, textStyle));
	}

}
