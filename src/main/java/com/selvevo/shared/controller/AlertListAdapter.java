package com.selvevo.shared.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.selvevo.shared.R;
import com.selvevo.shared.model.Alert;
import com.selvevo.shared.model.AlertList;
import com.selvevo.shared.model.CustomTextView;
import com.selvevo.shared.view.BaseActivity;

import java.util.ArrayList;

/**
 * Each alert is one group with exactly one child, its message. The views for all alerts are built
 * once when the fetch completes.
 */
public class AlertListAdapter extends SelveVoBaseDataExpandableListAdapter implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

	public static enum AlertTask implements SelveVoTaskType 	{ GET_ALERTS, MARK_AS_READ }
	public static enum AlertDateComponent { MONTH, DAY, YEAR, HOUR, MIN }
	
	
	/**
	 * topViews, messageViews, alertLineSeparators and alertsCarets run in parallel: index i in
	 * each holds the views for alerts[i].
	 */
	private Alert[] alerts;
	private ArrayList<View> messageViews = new ArrayList<View>();
	private ArrayList<View> alertLineSeparators = new ArrayList<View>();
	private ArrayList<ImageView> alertsCarets =  new ArrayList<ImageView>();
	
	public AlertListAdapter(BaseActivity c) {
		super(c);
		
	}
	private class alertDateIndices {
		private int startIndex;
		private int endIndex;
		
		public alertDateIndices(int start, int end){
			this.startIndex = start;
			this.endIndex = end;
		};
	};
	
	/**
	 * Substring bounds in a 14-character alert date laid out as year(4), month(2), day(2),
	 * hour(2), minute(2), then two more characters.
	 */
	private alertDateIndices getAlertDateIndices(AlertDateComponent component) {
		alertDateIndices indices;
		
		switch (component)
		{
			case MONTH:
				indices = new alertDateIndices(4, 6);
				break;
			case DAY:
				indices = new alertDateIndices(6, 8);
				break;
			case YEAR:
				indices = new alertDateIndices(0, 4);
				break;
			case HOUR:
				indices = new alertDateIndices(8, 10);
				break;
			case MIN:
				indices = new alertDateIndices(10, 12);
				break;
			default:
				// (0, 0) yields an empty substring.
				indices = new alertDateIndices(0, 0);					
		}
		return indices;
	}

	@Override
	public Alert getGroup(int pos) {
		return alerts[pos];
	}

	@Override
	public int getGroupCount() {
		return alerts != null ? alerts.length : 0;
	}

	@Override
	public int getChildrenCount(int pos) {
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored. The message view cached for the group is returned.
		return messageViews.get(groupPosition);
	}
	
	
	@Override
	public void onTaskPreExecute(Object... params) 
	{}

	@Override
	public Object doTask(Object... params) throws Exception 
	{
		AlertTask task = (AlertTask) params[0];
		
		switch (task)
		{
			case GET_ALERTS:
				return context.getClient().getAlerts();
			case MARK_AS_READ:
				// params[1] is the group position, which is mapped to its Alert here.
				return context.getClient().markAsRead(getGroup((Integer)params[1]));
		}
		return null;
	}
	
	@Override
	public void onTaskPostExecute(Object result, Object... params) 
	{
		AlertTask task = (AlertTask) params[0];
		
		switch (task)
		{
			case GET_ALERTS:
				alerts = ((AlertList) result).alerts;
				// A missing or empty list skips building views and the refresh.
				if (alerts == null || alerts.length <= 0) break;
				
				LayoutInflater inflater = LayoutInflater.from(context);
				// The views of an earlier fetch go, so that index i holds those of alerts[i].
				topViews.clear();
				messageViews.clear();
				alertLineSeparators.clear();
				alertsCarets.clear();
				
				int i = 0;
				for (Alert alert : alerts)
				{					
					View top = inflater.inflate(R.layout.alert_list_item, null);
					
					CustomTextView subjTop = (CustomTextView) top.findViewById(R.id.subject);
					subjTop.setText(alert.subject);
					
					CustomTextView date = (CustomTextView) top.findViewById(R.id.date);
					date.setText(alertDateToDateString(alert.publishDate));
			
					// Set alternating background color for this list item
					if (i % 2 == 0)
						top.setBackgroundResource(R.color.listGrayEven);
					else
						top.setBackgroundResource(R.color.listGrayOdd);	
					
					topViews.add(top);
					
					// Create a view for the message body
					View messView = inflater.inflate(R.layout.alert_message, null);
					CustomTextView mess = (CustomTextView) messView.findViewById(R.id.mess_text);
					mess.setText(alert.message);
					messageViews.add(messView);
					
					// Keep the separator line of this alert list item
					View separator = top.findViewById(R.id.alert_list_sep_line);
					alertLineSeparators.add(separator);
					
					// Keep the caret that indicates that the list item can be expanded
					ImageView caret = (ImageView) top.findViewById(R.id.alerts_caret);
					alertsCarets.add(caret);
					
					i++;
				}
				notifyDataSetChanged();
				break;
		}
	}
	
	@Override
	public void onTaskError(Throwable e, Object... params) 
	{}
	
	/**
	 * An expanded item is drawn white with its separator hidden. onGroupCollapse and collapseAll
	 * undo this.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		// Remove alternating background color of this list item
		topViews.get(groupPosition).setBackgroundResource(R.color.white);	
		
		// Remove the bottom separator at this position
		alertLineSeparators.get(groupPosition).setVisibility(View.GONE);
		
		// Change the caret by selecting the 'collapse' image
		alertsCarets.get(groupPosition).setBackgroundResource(R.drawable.caret_up);
		
		requestTask(AlertTask.MARK_AS_READ, groupPosition);

	}
	
	@Override
	public void onGroupCollapse(int groupPosition) {
		// Restore alternating background color for this list item	
		if (groupPosition % 2 == 0)
			topViews.get(groupPosition).setBackgroundResource(R.color.listGrayEven);
		else
			topViews.get(groupPosition).setBackgroundResource(R.color.listGrayOdd);	
		
		// Restore the bottom separator at this position
		alertLineSeparators.get(groupPosition).setVisibility(View.VISIBLE);	
		
		// Restore the caret by selecting the 'collapsed' image
		alertsCarets.get(groupPosition).setBackgroundResource(R.drawable.caret);
	}
	
	public void collapseAll() {
		// Only resets the item styling. The list's own expansion state is not changed here.
		for (int i=0; i<topViews.size(); i++) {
			// Restore alternating background color for this list item	
			if (i % 2 == 0)
				topViews.get(i).setBackgroundResource(R.color.listGrayEven);
			else
				topViews.get(i).setBackgroundResource(R.color.listGrayOdd);	
			
			// Restore the bottom separator at this position
			alertLineSeparators.get(i).setVisibility(View.VISIBLE);	
			
			// Restore the caret by selecting the 'collapsed' image
			alertsCarets.get(i).setBackgroundResource(R.drawable.caret);
		}
	}
	
	private String alertDateToDateString(String alertDate) {
		
		String ret = "";
		// Only a date of exactly 14 characters is formatted. Anything else shows an empty string.
		// For example, month "03" and day "07" give "3 / 7".
		if (alertDate.length() == 14) {
			String mon = getComponentFromAlertDateString(alertDate, AlertDateComponent.MONTH);
			String day = getComponentFromAlertDateString(alertDate, AlertDateComponent.DAY);
			// Strip only the leading zero
			ret =  mon.replaceFirst("^0", "") + " / " + day.replaceFirst("^0", "");
		}
		return ret;	
	}
	
	
	private String getComponentFromAlertDateString(String alertDate, AlertDateComponent component) {
		
		alertDateIndices indices = getAlertDateIndices(component);
		
		if (alertDate.length() == 14 && alertDate.length() >= indices.endIndex)
			return alertDate.substring(indices.startIndex,  indices.endIndex);
		else
			return "";
	}
	
}
