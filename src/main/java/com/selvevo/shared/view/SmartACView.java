/*
 * Wires the smart AC tab of the main control page to the air conditioner list adapter and keeps
 * one shared instance. Each init rebinds the tab, list and loading views, replaces the adapter's
 * listener and requests a full list load. That listener shows a loading text per task and counts
 * pending write tasks in tasksInProgress. Only when the count falls back to zero does it ask for a
 * fresh full list. A finished full load reveals the tab when the list has items, updates the count
 * label and may schedule one automatic refresh. MainControlPageActivity.getInstance must already
 * return the page before init runs.
 */
package com.selvevo.shared.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvevo.shared.R;
import com.selvevo.shared.controller.AirConditionerListAdapter;
import com.selvevo.shared.controller.AirConditionerListAdapter.AirCondTask;
import com.selvevo.shared.controller.SelveVoTaskLauncher;
import com.selvevo.shared.controller.SelveVoTaskLauncherListener;
import com.selvevo.shared.controller.SelveVoTaskType;
import com.selvevo.shared.model.CustomTextView;

import java.util.Timer;
import java.util.TimerTask;

public class SmartACView implements View.OnClickListener {

	private static View smartAcTab;
	
	public static final int E_TemperatureScale_Fahrenheit = 0;
	public static final int E_TemperatureScale_Celsius = 1;
	/**
	 * Static and reset to Fahrenheit on every init.
	 */
	public static int temperatureFormat = E_TemperatureScale_Fahrenheit;

	private View airCondLoading;
	private CustomTextView airCondLoadingText;
	private View airCondEmptyText;
	
	public ListView airCondList;
	private int tasksInProgress;
	
	private static void showTab() {
		MainControlPageActivity mainPage = MainControlPageActivity.getInstance();
		mainPage.findViewById(R.id.relativeLayout_smartac).setVisibility(View.VISIBLE);
		mainPage.setIsSmartAcTabShowing(true);
	}
	
	public static View getSmartAcTab() {
		return smartAcTab;
	}
	
	static SmartACView s_instance = null;
	
	/**
	 * The instance is created once, but views and listener are rebound on every call, so repeated
	 * calls replace the earlier wiring.
	 */
	public static void init(View.OnClickListener tabListener, Context context) {
		if (s_instance == null) {
			s_instance = new SmartACView();
		}
		SmartACView.temperatureFormat = SmartACView.E_TemperatureScale_Fahrenheit;
				
		s_instance._init(tabListener, context);		
	}
	
	public static SmartACView getInstance() {
		return s_instance;
	}
	
	static void refreshView() {
		
	}
	
	Timer timer;
	int autoRefreshTime = 7000;	
	/**
	 * The Timer is created lazily and reused; each call schedules one run after autoRefreshTime
	 * ms. That run requests a refresh only if the flag is still set, then clears it, so another
	 * automatic refresh follows only after other code sets isAutoUpdate again.
	 */
	void startAutoUpdate() {
		if (AirConditionerListAdapter.isAutoUpdate) {
			if (timer == null)
				timer = new Timer();
			timer.schedule(new TimerTask() {				
				@Override
				public void run() {
					if (AirConditionerListAdapter.isAutoUpdate) {
						MainControlPageActivity.getInstance().airCondListAdapter.requestTask(AirCondTask.GET_ALL_AIR_CONDITIONERS);
					}
					AirConditionerListAdapter.isAutoUpdate = false;					
				}
			}, autoRefreshTime);
		}
	}
	
	void _init(View.OnClickListener tabListener, Context context) {
		final MainControlPageActivity mainPage = MainControlPageActivity.getInstance();
		// bindTabToContent returns the tab, whose tag holds the inflated page; all views below are
		// looked up inside that page.
		smartAcTab = mainPage.bindTabToContent(R.id.nav_smartAC, R.layout.smartac_page, tabListener);
		final View smartAcPage = (View)smartAcTab.getTag(); 
		ImageView refreshButton = (ImageView)smartAcPage.findViewById(R.id.update_smartAC);
		// The refresh button and onClick both just request a full list load.
		refreshButton.setOnClickListener(s_instance);
		
		airCondList = (ListView)smartAcPage.findViewById(R.id.air_cond_list);
		airCondList.setAdapter(mainPage.airCondListAdapter);
		
		airCondLoading = smartAcPage.findViewById(R.id.air_cond_loading_bar);
		airCondLoadingText = (CustomTextView) smartAcPage.findViewById(R.id.loading_bar_text);
		
		airCondEmptyText = smartAcPage.findViewById(R.id.air_cond_empty_list_hint);
		
		mainPage.airCondListAdapter.setListener(new SelveVoTaskLauncherListener() {
			
			@Override
			public void notifyTaskStarted(SelveVoTaskLauncher launcher, SelveVoTaskType task, Object... params) {
				try {
					AirCondTask airCondTask = (AirCondTask)task;			
					// A task that is not an AirCondTask fails this cast, and the catch below
					// swallows it, so the loading bar is not shown.
					switch(airCondTask) {
					case GET_ALL_AIR_CONDITIONERS:
						airCondLoadingText.setText("Refreshing");
						airCondEmptyText.setVisibility(View.INVISIBLE);
						break;
					case TOGGLE_AIR_COND_POWER:
						airCondLoadingText.setText("Saving thermostat state");
						// Only the three write tasks are counted; full loads and other tasks are
						// not, which keeps the counter matched with the decrements in the
						// non-full-load branches below.
						tasksInProgress++;
						break;
					case SET_TAR_TEMPERATURE:
						airCondLoadingText.setText("Saving target temperature");
						tasksInProgress++;
						break;
					case SET_DEMAND_RESPONSE_FLAG:
						airCondLoadingText.setText("Saving DR State");
						tasksInProgress++;
						break;
					default:
						airCondLoadingText.setText("Loading");
						break;
					}
					airCondLoading.setVisibility(View.VISIBLE);
				}
				catch(Throwable e) {}
			}
			
			@Override
			public void notifyTaskProgressUpdate(SelveVoTaskLauncher launcher, SelveVoTaskType task, Object... values) {}
			
			@Override
			public void notifyTaskError(SelveVoTaskLauncher launcher, SelveVoTaskType task, String errMess, Object... params) {
				try {
					AirCondTask airCondTask = (AirCondTask)task;			
					if (airCondTask == AirCondTask.GET_ALL_AIR_CONDITIONERS) {
						airCondLoading.setVisibility(View.INVISIBLE);
						// The empty hint is shown exactly when the adapter has no items.
						airCondEmptyText.setVisibility(!mainPage.airCondListAdapter.isEmpty()? View.INVISIBLE: View.VISIBLE);
					}
					else {
						// Example: a power toggle and a temperature change start, so the count is
						// 2. The first finishing gives 1 and no reload; the second gives 0 and
						// reloads the list once.
						tasksInProgress--;
						if (tasksInProgress == 0)
							mainPage.airCondListAdapter.requestTask(AirCondTask.GET_ALL_AIR_CONDITIONERS);
					}		
				}
				catch(Throwable e) {}
				// Outside the try, so the error dialog appears for every task type, even when the
				// handling above failed.
				mainPage.showSharedErrorDialog(errMess);
			}
			
			@Override
			public void notifyTaskComplete(SelveVoTaskLauncher launcher, SelveVoTaskType task, Object resultObj, Object... params) {
				try {
					AirCondTask airCondTask = (AirCondTask)task;			
					if (airCondTask == AirCondTask.GET_ALL_AIR_CONDITIONERS) {
						airCondLoading.setVisibility(View.INVISIBLE);
						airCondEmptyText.setVisibility(!mainPage.airCondListAdapter.isEmpty()? View.INVISIBLE: View.VISIBLE);
						
						// The tab is revealed only once the list has items. The count label shows,
						// for example, "(3)" for three units.
						if (!mainPage.airCondListAdapter.isEmpty()) {
							SmartACView.showTab();
							
							((CustomTextView)smartAcPage.findViewById(R.id.ac_count)).setText("(" + mainPage.airCondListAdapter.getCount() + ")");
						}
						// Each completed full load may schedule the next automatic refresh.
						startAutoUpdate();
					}
					else {
						tasksInProgress--;
						if (tasksInProgress == 0)
							mainPage.airCondListAdapter.requestTask(AirCondTask.GET_ALL_AIR_CONDITIONERS);
					}		
				}
				catch(Throwable e) {}				
			}
			
			@Override
			public void notifyTaskCanceled(SelveVoTaskLauncher launcher, SelveVoTaskType task, Object... params) {
				try {
					AirCondTask airCondTask = (AirCondTask)task;			
					if (airCondTask == AirCondTask.GET_ALL_AIR_CONDITIONERS) {
						airCondLoading.setVisibility(View.INVISIBLE);
						airCondEmptyText.setVisibility(!mainPage.airCondListAdapter.isEmpty()? View.INVISIBLE: View.VISIBLE);
					}
					else {
						tasksInProgress--;
						if (tasksInProgress == 0)
							mainPage.airCondListAdapter.requestTask(AirCondTask.GET_ALL_AIR_CONDITIONERS);
					}					
				}
				catch(Throwable e) {}
			}
		});

		// Runs after setListener so that the start and completion of this first load reach the
		// handlers above.
		mainPage.airCondListAdapter.requestTask(AirCondTask.GET_ALL_AIR_CONDITIONERS);												
	}
	
	@Override
	public void onClick(View arg0) {
		MainControlPageActivity mainPage = MainControlPageActivity.getInstance();
		mainPage.airCondListAdapter.requestTask(AirCondTask.GET_ALL_AIR_CONDITIONERS);		
	}
}
