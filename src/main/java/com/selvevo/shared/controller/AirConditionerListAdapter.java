/*
 * Backs a list of air-conditioner thermostats: it builds one row view per Thermostat up front and
 * keeps the rows in the inherited views list, with a map from thermostat id to row position.
 * Background tasks are chosen by the AirCondTask in params[0]. doTask calls the client, and
 * onTaskPostExecute rebuilds every row only after GET_ALL_AIR_CONDITIONERS. Rows show status,
 * name, mode, temperatures, pending markers and demand-response state, and clicking a row opens
 * the editor or a connectivity dialog. The static helpers convert between the Fahrenheit values
 * the code stores and the unit chosen in SmartACView.temperatureFormat.
 */
package com.selvevo.shared.controller;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevo.shared.R;
import com.selvevo.shared.model.CustomTextView;
import com.selvevo.shared.model.Thermostat;
import com.selvevo.shared.model.ThermostatList;
import com.selvevo.shared.model.connectivityStatusDialog;
import com.selvevo.shared.view.BaseActivity;
import com.selvevo.shared.view.EditSmartAcActivity;
import com.selvevo.shared.view.SmartACView;

import java.util.HashMap;
import java.util.StringTokenizer;

public class AirConditionerListAdapter extends SelveVoBaseDataListAdapter {
	
	/**
	 * Each task's params[0] is one of these. TOGGLE_AIR_COND_POWER and SET_DEMAND_RESPONSE_FLAG
	 * also need a Thermostat in params[1], and SET_TAR_TEMPERATURE adds an Integer in params[2].
	 */
	public static enum AirCondTask implements SelveVoTaskType 
	{ GET_ALL_AIR_CONDITIONERS, TOGGLE_AIR_COND_POWER, SET_TAR_TEMPERATURE, SET_DEMAND_RESPONSE_FLAG }
	
	/**
	 * Holds the last fetched list, and getItem reads from it, so it is null until the first
	 * GET_ALL_AIR_CONDITIONERS completes.
	 */
	private ThermostatList airCondList = null;
	/**
	 * Maps each Thermostat id to its index in views. If an id appears twice, the later row's
	 * position wins.
	 */
	private HashMap<Integer, Integer> idToPosMap = new HashMap<Integer, Integer>();
	
	/**
	 * Static, so every instance shares it. It is reset to false at the start of each full rebuild
	 * and set to true while building any row with a pending target or mode change.
	 */
	public static boolean isAutoUpdate = false;
	
	public AirConditionerListAdapter(BaseActivity c) {
		super(c);
	}
	
	@Override
	public void clear()
	{
		super.clear();
		// Clearing the map along with the rest means no id keeps a position from an earlier list.
		idToPosMap.clear();
	}
	
	@Override
	public int getItemViewLayoutId() {
		return R.layout.air_conditioner_group_item;
	}
	
	@Override
	public Thermostat getItem(int pos) {
		return airCondList.thermostats[pos];
	}
	
	@Override
	public View getView(int index, View convView, ViewGroup parent) {		
		// Returns the row built earlier and ignores convView, so rows are never recycled.
		View result = views.get(index);
		
		// restore the background color of this item
		if (index%2 == 0) result.setBackgroundResource(R.color.listGrayOdd);
		else result.setBackgroundResource(R.color.white);
		
		return result;
	}
	
	public int getItemPosById(int id) {
		Integer pos = idToPosMap.get(id);
		// Returns -1 for an id that is not in the list.
		return pos != null ? pos : -1;
	}
	
	
	public void addAirConditioner(Thermostat item) {
		// The position is recorded before the add, so it equals the new view's index: with 3 rows,
		// the new item maps to 3.
		idToPosMap.put(item.id, views.size());	
		views.add(createAirCondView(item));
	}
	
	
	private View createAirCondView(final Thermostat item) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.air_conditioner_group_item, null);
				
		// Connection status icon view
		ImageView connStatus = (ImageView) view.findViewById(R.id.connection_status);
		// The online icon needs all three links OK; any one failing shows offline.
		if(item.dongleIsOK && item.modletBNIsOK && item.remoteIsOK){
			connStatus.setBackgroundResource(R.drawable.state_on);
		}else{
			connStatus.setBackgroundResource(R.drawable.state_offline);
		}
		CustomTextView airNameView = (CustomTextView) view.findViewById(R.id.air_cond_name);
		airNameView.setText(item.appName);
		// Names shorter than 20 characters get 20sp text, and longer names keep the layout's size.
		if (item.appName.length() < 20) 
			airNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		
		// Thermostat mode/state text view
		CustomTextView thermMode = (CustomTextView) view.findViewById(R.id.air_cond_mode);
		thermMode.setText(item.thermState ? "thermostat mode" : "off mode");
		
		
		// Set Current Temperature value text after converting to the UI unit
		CustomTextView current = (CustomTextView) view.findViewById(R.id.current_value);
		// currentT and targetT are stored in Fahrenheit and converted only when Celsius is active.
		setUiTemperatureTextFromInt(current, item.currentT, true);

		
		// Set Thermostat Target Temperature after converting to the UI unit
		CustomTextView target = (CustomTextView) view.findViewById(R.id.target_value);
		setUiTemperatureTextFromInt(target, item.targetT, true);

		// Temperature Pending view
		CustomTextView targetPending = (CustomTextView) view.findViewById(R.id.targ_pending);
		CustomTextView thermPending = (CustomTextView) view.findViewById(R.id.therm_pending);
		
		if (item.targPending){
			targetPending.setVisibility(View.VISIBLE);
			isAutoUpdate = true;
			
		}
		else
			targetPending.setVisibility(View.INVISIBLE);
		
		if (item.thermPending){
			thermPending.setVisibility(View.VISIBLE);
			isAutoUpdate = true;
		}
		else
			thermPending.setVisibility(View.INVISIBLE);
		
		// Demand Response Events state view
		CustomTextView drState = (CustomTextView) view.findViewById(R.id.dr_state);
		
		// The label appears only when there are current or future events. Its text and colour
		// depend on whether any of them is enabled.
		if (item.hasAnyCurrentOrFutureDrEvents())
		{
			drState.setVisibility(View.VISIBLE);
			Resources r = context.getResources();
			boolean enabled = item.hasEnabledCurrentOrFutureDrEvents();
			drState.setText(enabled ? "DR Enabled" : "DR Disabled");
			drState.setTextColor(enabled ? r.getColor(R.color.dr_enabled_text) : r.getColor(R.color.dr_disabled_text));
		}
		else {
			drState.setVisibility(View.INVISIBLE);
		}
		
		// Inside the anonymous listener, this would be the listener, so the adapter is captured
		// here.
		final AirConditionerListAdapter adapter = this;
		
		// The click uses the link flags as they were when the row was built.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
							
				// Open the detail page when fully connected, otherwise show the connectivity status.
				if(item.dongleIsOK && item.modletBNIsOK && item.remoteIsOK){
					EditSmartAcActivity.editSmartAc(context, item, adapter);
				}else{
					connectivityStatusDialog.showConnStatusDialog(context, item.dongleIsOK, item.modletBNIsOK, item.remoteIsOK,true);
				}
			}						
			
		});
		return view;
	}

	
	@Override
	public void onTaskPreExecute(Object... params) {
		try {
			
			AirCondTask task = (AirCondTask) params[0];
			
			switch (task)
			{
			
			}
		} catch (Throwable thr) {}
	}

	@Override
	public Object doTask(Object... params) throws Exception 
	{		
		// Any Throwable, including a ClassCastException from wrong params, is rethrown as a plain
		// Exception carrying only its message.
		try {
			
			AirCondTask task = (AirCondTask) params[0];
			
			switch(task)
			{
				case GET_ALL_AIR_CONDITIONERS:
					return context.getClient().getAllAirConditioners();
				case TOGGLE_AIR_COND_POWER:
					return context.getClient().toggleThermPower((Thermostat)params[1]);
				case SET_TAR_TEMPERATURE:
					return context.getClient().setTargetTemperature((Thermostat)params[1], (Integer)params[2]);
				case SET_DEMAND_RESPONSE_FLAG:
					return context.getClient().setDemandResponseEnabled((Thermostat)params[1]);
			}

		} catch (Throwable thr) {
			throw new Exception(thr.getMessage());
		}
		return null;
	}

	@Override
	public void onTaskPostExecute(Object result, Object... params) 
	{
		// Only the full fetch changes the adapter; the results of the other tasks are not used
		// here.
		AirCondTask task = (AirCondTask) params[0];
		
		switch (task)
		{
			case GET_ALL_AIR_CONDITIONERS:
				clear();
				airCondList = (ThermostatList) result;
				// Reset before the rows are built, so after the loop it is true only if some new
				// row is pending.
				isAutoUpdate = false;
				
				// The array order becomes the row order, which keeps getItem(pos) matching row
				// pos.
				for(Thermostat therm : airCondList.thermostats){
					addAirConditioner(therm);
				}
				break;	
			default:
				//Nothing to process
		}	
	}

	@Override
	public void onTaskError(Throwable e, Object... params) {
		try {
			
			AirCondTask task = (AirCondTask) params[0];
			
			switch (task)
			{
			
			}
		} catch (Throwable thr) {}
	}

	
	
	
	/**
	 * For example, 72 with Celsius active shows "22°C".
	 */
	public static void setUiTemperatureTextFromInt(TextView text, int temp, boolean needsConversionFromFToUiUnit) {
		// Without the flag, or when Fahrenheit is active, the value is shown as given with the
		// unit suffix. For example, 50 becomes "10°C" under Celsius.
		if (needsConversionFromFToUiUnit && SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Celsius)
			temp = f2c(temp);
		
		text.setText("" + temp + "°" + getTempUnitString());
	}

	public static int getTempIntFromString(TextView text, boolean convertToF) {
		String tempString = text.getText().toString();
		StringTokenizer tok = new StringTokenizer(tempString, "°");
		
		// Parses the text before the first "°", so "22°C" gives 22. Text with no number first
		// throws NumberFormatException, and empty text throws NoSuchElementException.
		int temp = Integer.parseInt(tok.nextToken());
		
		// Converts back to Fahrenheit only under Celsius: 22 becomes 71.6, which rounds to 72.
		if (convertToF && SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Celsius)
			temp = c2f(temp);
		
		return temp;
	}	
	
	public static int fTempToCorrectUnit(int fTemp)
	{
		// The same conversion as in setUiTemperatureTextFromInt, but it returns the number instead
		// of setting text.
		return SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Celsius ? f2c(fTemp) : fTemp;
	}
			
	private static String getTempUnitString() {
		return SmartACView.temperatureFormat == SmartACView.E_TemperatureScale_Celsius ? "C" : "F";
	}
	
	/**
	 * Converts int Celsius temperature (input) to int Fahrenheit (rounded)
	*/
	private static int c2f(int c) 
	{
		// Math.round on a double returns a long, hence the cast. For example, 22 gives 71.6, which
		// rounds to 72.
		return (int) Math.round(c * (9.0/5.0) + 32);
	}
	
	/**
	 * Converts int Fahrenheit temperature (input) to int Celsius (rounded)
	*/
	public static int f2c(int f) 
	{
		// 72 gives 22.2, which rounds to 22. Math.round rounds halves up, so 0 gives -17.78, which
		// rounds to -18.
		return (int) Math.round((f - 32) * (5.0/9.0));
	}

}
