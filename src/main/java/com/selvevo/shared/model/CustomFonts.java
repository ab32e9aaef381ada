package com.selvevo.shared.model;

import android.content.Context;
import android.graphics.Typeface;

// This class determines which font should be used by taking input arguments of the typeface and
// typeface style
// NOTE: A typeface with multiple styles should have a separate .ttf file for each style in use; the
// 'Bold' typeface style should be associated with the 'Bold.ttf' file but does NOT need to be named as such,
// in which case the font resource must be added to the switch statement as 'case bold:'
public class CustomFonts {

    // Represents the typeface input argument of the getCustomFont() method
    private static final int PT_SANS = 0;

    // These constants represent the typeface style input argument of the getCustomFont() method
    private static final int regular = 0, bold = 1, italic = 2, bold_italic = 3;

    // These static variables will cache the Typeface objects and return them immediately if already made for future invocations of getCustomFont()
    private static Typeface pt_sans_typeface_instance = null;
    private static Typeface pt_sans_typeface_bold_instance = null;
    private static Typeface pt_sans_typeface_italic_instance = null;
    private static Typeface pt_sans_typeface_bold_italic_instance = null;

    /**
     * typeFace is not read; only typeFaceStyle picks the file. Each typeface is created once and
     * then cached in a static field for the process.
     */
    public static Typeface getCustomFont(Context context, int typeFace, int typeFaceStyle) {
        Typeface ret = null;
        switch (typeFaceStyle) {
            case regular:
                if (pt_sans_typeface_instance == null)
                    pt_sans_typeface_instance = Typeface.createFromAsset(context.getAssets(), "PT_Sans-Web-Regular.ttf");
                ret = pt_sans_typeface_instance;
                break;
            case bold:
                if (pt_sans_typeface_bold_instance == null)
                    pt_sans_typeface_bold_instance = Typeface.createFromAsset(context.getAssets(), "PT_Sans-Web-Bold.ttf");
                ret = pt_sans_typeface_bold_instance;
                break;
            case italic:
                if (pt_sans_typeface_italic_instance == null)
                    pt_sans_typeface_italic_instance = Typeface.createFromAsset(context.getAssets(), "PT_Sans-Web-Italic.ttf");
                ret = pt_sans_typeface_italic_instance;
                break;
            case bold_italic:
                if (pt_sans_typeface_bold_italic_instance == null)
                    pt_sans_typeface_bold_italic_instance = Typeface.createFromAsset(context.getAssets(),
                            "PT_Sans-Web-BoldItalic.ttf");
                ret = pt_sans_typeface_bold_italic_instance;
                break;
            // Any style outside 0 to 3 falls back to the regular face.
            default:
                if (pt_sans_typeface_instance == null)
                    pt_sans_typeface_instance = Typeface.createFromAsset(context.getAssets(), "PT_Sans-Web-Regular.ttf");
                ret = pt_sans_typeface_instance;
                break;
        }
        // This is reached only if createFromAsset returned null, and the retried typeface is not
        // cached.
        if (ret == null) {
            ret = Typeface.createFromAsset(context.getAssets(), "PT_Sans-Web-Regular.ttf");
        }
        return ret;
    }
}
