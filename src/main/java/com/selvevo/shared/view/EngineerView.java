/*
 * Shows a two-step picker dialog: the user chooses a server, then one of that server's accounts,
 * and the chosen address, user name and password land in the public fields username, password and
 * server. checkAndShow reloads both tables and the engineer sign-in from system properties, then
 * opens the single shared dialog through show only when the typed credentials match. Picking an
 * account or pressing the done button runs setupResultData and then dismiss. The owner activity's
 * dismiss listener then reads the result fields. initData resets every selection index on each
 * show, so reused dialogs start empty.
 */
package com.selvevo.shared.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.selvevo.shared.R;

public class EngineerView extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
	ListView _serverList;
	ListView _accountsList;
	Button _doneBtn;

	/**
	 * Offsets inside the server and account triples; the FIELD_COUNT values are the stride between
	 * triples, so list row p starts at array index p * 3.
	 */
	final int SERVER_ADDR_FIELD_COUNT = 3;
	final int SERVER_ADDR_KEY = 0;
	final int SERVER_LIST_NAME = 1;
	final int SERVER_ADDR_NAME = 2;
	final int ACCOUNT_FIELD_COUNT = 3;
	final int ACCOUNT_KEY = 0;
	final int ACCOUNT_NAME = 1;
	final int ACCOUNT_PWD = 2;
	final static String EK_1 	= "*in1";
	final static String EK_2 	= "*in2";
	final static String EK_3 	= "*in3";
	final static String EK_4 	= "*in4";
	final static String EK_5 	= "*in5";
	final static String EK_6 	= "*in6";
	final static String EK_7 	= "*in7";
	final static String EK_8 	= "*in8";
	/**
	 * Static and shared: initServerData rebuilds the tables on each check, and s_instance is
	 * reused while its owner activity stays the same.
	 */
	static String[] SERVER_DATA;
	static String[] ACCOUNTS_DATA ;
	static String ENG_USR_NAME;
	static String ENG_PWD;
	static EngineerView s_instance = null;
	
	/**
	 * -1 means nothing chosen. _currentServerIndex is the array index where a server triple
	 * starts, _currentAccountIndex is a row in the filtered account list, _accountOffset is the
	 * array index of the first matching account triple, and _accountsCount counts the matches.
	 */
	int _currentServerIndex, _currentAccountIndex, 
		_accountOffset, _accountsCount;
	
	/**
	 * Result of the dialog, read by the owner's dismiss listener after dismiss.
	 */
	public String username, password, server;
	
	
	public EngineerView(Context context) {
		super(context);	
		setContentView(R.layout.engineer_menu);
		setTitle("Engineering Menu");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_serverList = (ListView) findViewById(R.id.server_list);
		_accountsList = (ListView) findViewById(R.id.login_list);
		_doneBtn = (Button) findViewById(R.id.engineer_menu_done);
		_doneBtn.setOnClickListener(this);
		
		// The loop steps by 3 and shows only the list name, so row p maps to SERVER_DATA index p *
		// 3. SERVER_DATA must already be filled, which checkAndShow does before show.
		ArrayAdapter<String> servers = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_list_item_1);
		for(int n = 0; n < SERVER_DATA.length; n += SERVER_ADDR_FIELD_COUNT)
			servers.add(SERVER_DATA[n + SERVER_LIST_NAME]);
		_serverList.setAdapter(servers);
		_serverList.setOnItemClickListener(this);
		_accountsList.setOnItemClickListener(this);
	}
	
	/**
	 * Throws until show has created the dialog at least once.
	 */
	static EngineerView getInstance() throws Exception {
		if (s_instance == null)
			throw new Exception("EngineerView is not intialized. " +
					"Call EngineerView.show() first");
		
		return s_instance;
	}
	
	// Servers are stored as (key, list name, address) triples,
	// accounts as (server key, user name, password) triples grouped by server key.
	// The engineer sign-in and the accounts' passwords are not built in: they come from the
	// settings selvevo.engineer.user, selvevo.engineer.password and
	// selvevo.engineer.password.<account>, and without them the menu does not open.
	static void initServerData() {
		ENG_USR_NAME = System.getProperty("selvevo.engineer.user");
		ENG_PWD = System.getProperty("selvevo.engineer.password");
		SERVER_DATA = new String[]{
				EK_1, "mymodlet 2012", "https://api.example/restapi2012",
				EK_2, "tedev 2012", "http://dev.example/restapi2012",
				EK_4, "node.js book", "http://192.168.165.111:12000",
				EK_5, "win server", "http://192.168.165.164/SelveVoNew/restapi2012",
				EK_6, "Developer A", 
				"http://192.168.161.45:55555/restapi",
				EK_7, "Developer B localhost", "http://10.0.2.2:222/restapi2012",
				EK_8, "Developer B 192.168.161.5:222", "http://192.168.161.5:222/restapi2012", 
				} ;
		ACCOUNTS_DATA = new String[]{
				EK_1, "admin1@mail.example", "", 	
				EK_1, "user1@mail.example", "", 	
				EK_1, "user2@mail.example", "", 		
				EK_1, "user3@mail.example", "", 			
				EK_1, "user4@mail.example", "", 		
				EK_1, "user5@mail.example", "", 		
				EK_1, "user6@mail.example", "", 		
				EK_2, "tester1@test.example", "",
				EK_2, "tester2@test.example", "",
				EK_2, "tester3@test.example", "",
				EK_2, "tester4@test.example", "",
				EK_4, "tester5@test.example", "",
				EK_5, "user5@mail.example", "", 		
				EK_5, "user6@mail.example", "", 		
				EK_6, "tester6@mail.example", "",
				EK_7, "tester7@test.example", "",
				EK_8, "tester7@test.example", "",
				} ;				
	}
	
	/**
	 * Reloads the tables on every call, then opens the menu only when both strings match exactly;
	 * a true return tells the caller the menu took over instead of a normal login.
	 */
	static boolean checkAndShow(Context context, String username, String password) {
		boolean isShow = false;
		initServerData();
		
		if (username.equals(ENG_USR_NAME) &&
				password.equals(ENG_PWD)) {
			isShow = true;
			show(context);
		}
		return isShow;		
	}
	
	static void show(Context context) {
		// A dialog of an earlier (destroyed) login screen is not shown again.
		if (s_instance == null || s_instance.getOwnerActivity() != context) {
			// The context must be an Activity that also implements
			// DialogInterface.OnDismissListener, or these casts throw; that listener receives the
			// chosen values.
			s_instance = new EngineerView(context);
			s_instance.setOwnerActivity((Activity) context);
			s_instance.setOnDismissListener((DialogInterface.OnDismissListener)context);
		}
		// Clearing here makes a reused dialog start with no server or account chosen.
		s_instance.initData();
		s_instance.show();		
	}

	@Override
	public void onClick(View v) {
		if (v == _doneBtn) {
			setupResultData();
			dismiss();
		}
	}
	
	public void clickOk(View v) {
		setupResultData();
		dismiss();		
	}
	
	void initData() {
		_currentServerIndex = _currentAccountIndex = 
				_accountOffset = _accountsCount = -1;
	}
	
	/**
	 * With no server chosen, server becomes null and the credentials become empty. Example: offset
	 * 33 and account row 0 give user name index 34, and a password taken from the property
	 * selvevo.engineer.password.<user name> or, when that is unset, index 35.
	 */
	void setupResultData() {
		server = (_currentServerIndex == -1)? 
				null: SERVER_DATA[_currentServerIndex + SERVER_ADDR_NAME];
				
		if (_currentAccountIndex != -1) {
			username = ACCOUNTS_DATA[_accountOffset + 1 + 
			                         _currentAccountIndex * ACCOUNT_FIELD_COUNT];
			password = System.getProperty("selvevo.engineer.password." + username,
					ACCOUNTS_DATA[_accountOffset + 2 +
				                     _currentAccountIndex * ACCOUNT_FIELD_COUNT]);
		}
		else {
			username = "";
			password = "";
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == _serverList) {
			// Example: row 2 gives index 6, whose key is EK_4. A new server choice resets the
			// account offset and count, so the account list is rebuilt from scratch.
			_currentServerIndex = position * SERVER_ADDR_FIELD_COUNT;
			String serverKey = SERVER_DATA[_currentServerIndex];
			ArrayAdapter<String> accounts = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_list_item_1);
			_accountOffset = -1;
			_accountsCount = 0;
			boolean isSearchOffset = true;
			// Every element is compared, not just keys. _accountOffset advances until the first
			// match, so it ends on the first triple of this server: 33 for EK_4. Later rows are
			// read at offset + 1 + count * 3, which requires all triples of one key to sit
			// together.
			for (String account : ACCOUNTS_DATA) {
				if (isSearchOffset) _accountOffset ++;
				if (serverKey.equalsIgnoreCase(account)) {
					if (isSearchOffset) 
						isSearchOffset = false; 					
					accounts.add(ACCOUNTS_DATA[_accountOffset +
					    ACCOUNT_NAME + (_accountsCount * ACCOUNT_FIELD_COUNT)]);
					_accountsCount ++;
				}
			}
			_accountsList.setAdapter(accounts);
		} 
		else if (parent == _accountsList) {
			// A row here depends on _accountOffset from the last server click, so an account is
			// only reachable after a server was picked.
			_currentAccountIndex = position;
			setupResultData();
			dismiss();
		}
	}
}
