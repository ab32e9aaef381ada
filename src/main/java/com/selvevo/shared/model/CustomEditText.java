/*
 * An EditText whose typeface is built from two integer XML attributes, a font index and a style,
 * resolved through CustomFonts; the two constructors that take attributes apply it after the
 * superclass has set the view up, while the context-only constructor keeps the platform typeface.
 */
package com.selvevo.shared.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selvevo.shared.R;

public class CustomEditText extends EditText {

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttributes(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
	}

	public CustomEditText(Context context) {
		super(context);
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		TypedArray values = context.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.CustomEditText, 0, 0);

		// Both values fall back to 0 when the attribute is absent from the layout.
		int typeface = values.getInteger(R.styleable.CustomEditText_typeface, 0);
		int textStyle = values.getInteger(R.styleable.CustomEditText_typeface_style, 0);
		// The TypedArray goes back to its pool once its two ints are read; it must not be touched
		// after this.
		values.recycle();

		setTypeface(CustomFonts.getCustomFont(context, typeface, textStyle));
	}

}
