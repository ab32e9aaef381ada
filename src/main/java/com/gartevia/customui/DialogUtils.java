/*
 * Builds Android AlertDialogs from either resource IDs or ready-made strings, drawables and views.
 * The createAlertDialog overloads turn each nonzero ID into its resource, treat zero as absent,
 * and pass the results down until they reach the String/Drawable overload, which does the
 * building. That overload returns the dialog without showing it. The showSimpleDialog overloads
 * resolve their IDs the same way and end in the String/Drawable variant, which builds a one-button
 * dialog and shows it at once.
 */
package com.gartevia.customui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class DialogUtils {
	
	
	/**
	 * Resolves only the icon and title IDs, each 0 giving null, and passes the message string on
	 * unchanged.
	 */
	public static AlertDialog createAlertDialog(Context c, String mess, int iconID, int titleID, View customView,
			DialogInterface.OnClickListener positiveBtnListener, int positiveBtnLabelID,
			DialogInterface.OnClickListener negativeBtnListener, int negativeBtnLabelID,
			DialogInterface.OnClickListener neutralBtnListener, int neutralBtnLabelID)
	{
		Drawable icon = iconID != 0 ? c.getResources().getDrawable(iconID) : null;
		String title = titleID != 0 ? c.getString(titleID) : null;
		
		return createAlertDialog(c, mess, icon, title, customView,
				positiveBtnListener, positiveBtnLabelID, negativeBtnListener, negativeBtnLabelID, neutralBtnListener, neutralBtnLabelID);
	}
	
	
	
	/**
	 * Resolves only the title here; messID and iconID go on to the overload that takes a String
	 * title, which resolves them.
	 */
	public static AlertDialog createAlertDialog(Context c, int messID, int iconID, int titleID, View customView,
			DialogInterface.OnClickListener positiveBtnListener, int positiveBtnLabelID,
			DialogInterface.OnClickListener negativeBtnListener, int negativeBtnLabelID,
			DialogInterface.OnClickListener neutralBtnListener, int neutralBtnLabelID)
	{		
		String title = titleID != 0 ? c.getString(titleID) : null;
		
		return createAlertDialog(c, messID, iconID, title, customView,
				positiveBtnListener, positiveBtnLabelID, negativeBtnListener, negativeBtnLabelID, neutralBtnListener, neutralBtnLabelID);
	}
	
	
	
	/**
	 * Every other createAlertDialog overload ends here. Each null part is left unset. A button is
	 * added only when its label resource ID is nonzero, so a listener passed with label 0 is
	 * dropped.
	 */
	public static AlertDialog createAlertDialog(Context c, String mess, Drawable icon, String title, View customView,
			DialogInterface.OnClickListener positiveBtnListener, int positiveBtnLabelID,
			DialogInterface.OnClickListener negativeBtnListener, int negativeBtnLabelID,
			DialogInterface.OnClickListener neutralBtnListener, int neutralBtnLabelID)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		
		if (mess != null) builder.setMessage(mess);
		if (icon != null) builder.setIcon(icon);
		if (title != null) builder.setTitle(title);
		// A null listener still adds the button, because the label alone decides whether the
		// button appears.
		if (positiveBtnLabelID != 0) builder.setPositiveButton(positiveBtnLabelID, positiveBtnListener);
		if (negativeBtnLabelID != 0) builder.setNegativeButton(negativeBtnLabelID, negativeBtnListener);
		if (neutralBtnLabelID != 0) builder.setNeutralButton(neutralBtnLabelID, neutralBtnListener);
		
		AlertDialog alertDialog = builder.create();

		// The custom view is set on the built dialog, not on the builder, with zero spacing on its
		// left, top, right and bottom.
		if (customView != null)
			alertDialog.setView(customView, 0, 0, 0, 0);
		
		return alertDialog;
	}
	
	
	
	/**
	 * Resolves the message and icon IDs, each 0 giving null. The title arrives as a string, or
	 * null for none.
	 */
	public static AlertDialog createAlertDialog(Context c, int messID, int iconID, String title, View customView,
			DialogInterface.OnClickListener positiveBtnListener, int positiveBtnLabelID,
			DialogInterface.OnClickListener negativeBtnListener, int negativeBtnLabelID,
			DialogInterface.OnClickListener neutralBtnListener, int neutralBtnLabelID)
	{
		String mess = messID != 0 ? c.getString(messID) : null;
		Drawable icon = iconID != 0 ? c.getResources().getDrawable(iconID) : null;
				
		return createAlertDialog(c, mess, icon, title, customView,
				positiveBtnListener, positiveBtnLabelID, negativeBtnListener, negativeBtnLabelID, neutralBtnListener, neutralBtnLabelID);
		

	}
	
	/**
	 * Inflates the layout without a parent and then runs the chain of overloads: this one, then
	 * the one with an int title, then the one with a String title, then the builder.
	 */
	public static AlertDialog createAlertDialog(Context c, int messID, int iconID, int titleID, int customViewLayoutID,
			DialogInterface.OnClickListener positiveBtnListener, int positiveBtnLabelID,
			DialogInterface.OnClickListener negativeBtnListener, int negativeBtnLabelID,
			DialogInterface.OnClickListener neutralBtnListener, int neutralBtnLabelID)
	{
		// A layout ID of 0 means no custom view, so nothing is inflated.
		View customView = customViewLayoutID != 0 ? LayoutInflater.from(c).inflate(customViewLayoutID, null) : null;	
		
		return createAlertDialog(c, messID, iconID, titleID, customView,
				positiveBtnListener, positiveBtnLabelID, negativeBtnListener, negativeBtnLabelID, neutralBtnListener, neutralBtnLabelID);
	}
	
	
	
	/**
	 * Unlike createAlertDialog, this shows the dialog before returning it. Its single positive
	 * button only dismisses it.
	 */
	public static AlertDialog showSimpleDialog(Context c, String mess, String title, Drawable icon, String btnLabel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		
		if (mess != null) builder.setMessage(mess);
		if (title != null) builder.setTitle(title);
		if (icon != null) builder.setIcon(icon);
		// The button is always added, even when btnLabel is null.
		builder.setPositiveButton(btnLabel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int id) {
				dialog.dismiss();
			}
		});
		
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
	
		
	/**
	 * Only the icon ID may be 0 to mean none; the label ID is always looked up.
	 */
	public static AlertDialog showSimpleDialog(Context c, String mess, String title, int iconID, int btnLabelID) {
		Drawable icon = iconID != 0 ? c.getResources().getDrawable(iconID) : null;
		return showSimpleDialog(c, mess, title, icon, c.getString(btnLabelID));
	}
	
	public static AlertDialog showSimpleDialog(Context c, String mess, int titleID, int iconID, int btnLabelID) {
		String title = titleID != 0 ? c.getString(titleID) : null;
		Drawable icon = iconID != 0 ? c.getResources().getDrawable(iconID) : null;
		return showSimpleDialog(c, mess, title, icon, c.getString(btnLabelID));
	}
	
	/**
	 * Resolves the message, then goes through the overload with an int title to reach the one that
	 * builds and shows.
	 */
	public static AlertDialog showSimpleDialog(Context c, int messID, int titleID, int iconID, int btnLabelID) {
		String mess = messID != 0 ? c.getString(messID) : null;
		return showSimpleDialog(c, mess, titleID, iconID, btnLabelID);
	}
}
