/*
 * Builds an SMS invite screen where the user collects up to four phone numbers as removable chips
 * in an AutoWrapLayout and then texts an invite to each. Numbers come from typing, from the
 * contact suggestion list, or from the contact picker activity. Typed digits start a background
 * lookup that fills the list, and a trailing separator turns the text into a chip. The static
 * phoneViews list is the shared record of chips: appendContact, the delete key, chip clicks and
 * the send loop all read or change it, and onDestroy clears it. onCreate must run initComponents
 * before setListener, because the listeners use the views it looks up.
 */
package com.calviro.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calviro.CalviRoApi;
import com.calviro.sms.util.DmPhoneUtil;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2d.nodes.CCDirector;

public class DmSmsInviteActivity extends Activity {

	/**
	 * Static, so every instance shares it. Iterating a CopyOnWriteArrayList works on a snapshot,
	 * so a removal during the send loop cannot throw ConcurrentModificationException.
	 */
	protected static final List<View> phoneViews = new CopyOnWriteArrayList<View>();
	/**
	 * Limit on chips. appendContact and the phonebook button check it and format it into the
	 * max_contact message.
	 */
	public static final int max_contact = 4;
	public static final int request_code = 500;
	public static final String SHOW_INVITE_TIP = "show_invite_tip_dlg";
	public static final String PUSH_FILE_JSON_STR_PARAM = "JSON";
	private AutoWrapLayout awLayout;
	private EditText phoneEdit;
	private Button left_btn;
	private Button right_btn;
	private Button send_btn;
	private Button phonebookBtn;
	private ListView listView;
	private MyListAdapter adapter;
	private List<Map<String, String>> contacts;
	private TextView titleView;
	private TextView smsView;
	private View inviteTip2;
	/**
	 * Adds a chip labelled with name, or with the phone itself when name is null. The chip is
	 * inserted at index size-1 so chips stay ahead of the edit field, which is the layout's first
	 * child. For example, with two chips present, the third goes in at index 2, just before the
	 * field. At the limit only a toast is shown. In both cases the edit field is cleared.
	 */
	private void appendContact(String name, String phone) {
		if (phoneViews.size() < max_contact) {
			final View item = View.inflate(this
					.getApplicationContext(), R.layout.invite_item, null);

			if (name == null) {
				name = phone;
			}

			TextView nameTextview = (TextView) item.findViewById(R.id.name);
			nameTextview.setText(name);
			Button bttn = (Button) item.findViewById(R.id.name);
			TextView phoneTextview = (TextView) item.findViewById(R.id.phone);
			// Clicking the chip's label removes it from the list and the layout, and disables Send
			// once no chip is left.
			bttn.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					phoneViews.remove(item);
					awLayout.removeView(item);
					send_btn.setEnabled(!phoneViews.isEmpty());
				}
			});
			phoneTextview.setText(phone);
			// The chip is added before the index is computed, so the index counts it.
			phoneViews.add(item);
			int index = phoneViews.size() - 1;
			try {
				awLayout.addView(item, index);
			} catch (Exception e) {
				// If the positioned insert throws, the chip is placed at the front instead.
				awLayout.addView(item, 0);
			}
			send_btn.setEnabled(!phoneViews.isEmpty());
		} else {
			toast(String.format(getString(R.string.max_contact), max_contact));
		}
		// Clearing the field fires PhoneTextWatcher with empty text, which hides the suggestion
		// list.
		phoneEdit.setText("");
	}

	/**
	 * Called on focus, on a layout click and before opening the picker. It shows the tip button
	 * and hides the second invite tip.
	 */
	private void changeView() {
		tipButton.setVisibility(View.VISIBLE);
		inviteTip2.setVisibility(View.GONE);
	}

	private View tipButton;
	/**
	 * The edit field is the only view added here, so it starts as the layout's first child, and
	 * appendContact inserts chips before it.
	 */
	private void initAutoWrapLayout() {
		awLayout = (AutoWrapLayout) findViewById(R.id.phones);
		View view = View.inflate(this
				.getApplicationContext(), R.layout.invite_edit, null);

		phoneEdit = (EditText) view.findViewById(R.id.edit);
		phoneEdit.setSingleLine(true);
		phoneEdit
				.setOnKeyListener(new android.view.View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean consumed = false;
						// Any key action other than ACTION_UP counts, so key-repeat also deletes.
						// The event is consumed only when the field is empty, so normal character
						// deletion still works.
						if (keyCode == KeyEvent.KEYCODE_DEL
								&& event.getAction() != KeyEvent.ACTION_UP) {
							if (((EditText) v).getText().length() == 0) {
								if (!phoneViews.isEmpty()) {
									View toRemove = phoneViews
											.remove(phoneViews.size() - 1);
									awLayout.removeView(toRemove);
								}
								send_btn.setEnabled(!phoneViews
										.isEmpty());
								consumed = true;
							}
						}
						return consumed;
					}
				});
		phoneEdit.addTextChangedListener(new PhoneTextWatcher());
		awLayout.addView(view);
		awLayout.setClickable(false);
		phoneEdit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (v == phoneEdit && hasFocus) {
							changeView();
							// A tag on the field, when set, is restored as its hint on focus,
							// while a layout click clears the hint.
							if (phoneEdit.getTag() != null) {
								phoneEdit.setHint(phoneEdit.getTag()
										.toString());
							}
						}
					}
				});

		awLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeView();
				if (phoneEdit.getHint() != null) {
					phoneEdit.setHint("");
				}
				phoneEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's visibility rather than forcing it open.
				imm.toggleSoftInput(0, 0);
			}
		});
	}

	private void initComponents() {
		
		inviteTip2 = findViewById(R.id.invite_tip2);
		tipButton = findViewById(R.id.tip_button);
		left_btn = (Button) findViewById(R.id.left);
		left_btn.setText(getResources().getString(R.string.dm_dialog_cancel));
		titleView = (TextView) findViewById(R.id.title);
		right_btn = (Button) findViewById(R.id.right);
		right_btn.setText(R.string.title_send);
		right_btn.setVisibility(View.INVISIBLE);
		send_btn = (Button) findViewById(R.id.send);
		
		phonebookBtn = (Button) findViewById(R.id.phonebook);

		smsView = (TextView) findViewById(R.id.sms);
		
		titleView.setText(R.string.contact_invite);
		String sharePageSms = getString(R.string.send_share_page_sms);
		smsView.setText(sharePageSms);
		listView = (ListView) findViewById(R.id.list);
		contacts = new ArrayList<Map<String, String>>();
		// The adapter keeps this contacts list as its backing data, and LoadTask replaces the data
		// through the adapter.
		adapter = new MyListAdapter(this.getApplicationContext(), 0, contacts);
		listView.setAdapter(adapter);
		
		initAutoWrapLayout();
	}

	private void setListener() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a suggestion turns its name and phone into a chip and hides the list.
				Map<String, String> data = adapter.getItem(position);
				appendContact(data.get("name"), data.get("phone"));
				toggleListView(View.GONE);
			}
		});

		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 is the value of RESULT_CANCELED.
				setResult(0);
				finish();
			}
		});
		
		send_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text still in the field is handled first, then each chip. Only 11-character
				// numbers get an SMS, and the send result goes to the game activity's clickSend
				// together with the number. Other numbers produce clickSend(null, false). For
				// example, an 11-digit typed number plus a 5-digit chip gives one SMS followed by
				// one failure report. An empty field is skipped.
				if(isSIM()){//有sim卡
					String phone = null;
					
					String tmp = DmSmsInviteActivity.this.phoneEdit.getText().toString().trim();
					Log.e("phoneEdit", "tmp = " + tmp);
					if(!"".equals(tmp)){
						if(tmp.length() == 11){
							String context = getResources().getString(R.string.sms_invite_download_head) + getString(R.string.sms_invite_download_url);
							CalviRoApi dmsdkapi = CalviRoApi.getInstance(getApplicationContext());
							boolean flag = dmsdkapi.sendSms(tmp,context);
							((FishActivity)CCDirector.sharedDirector().getActivity()).clickSend(tmp,flag);
						}else{
							((FishActivity)CCDirector.sharedDirector().getActivity()).clickSend(null,false);
						}
					}
					
					for (View view : phoneViews) {
						phone = ((TextView) view.findViewById(R.id.phone)).getText().toString();	
						Log.e("phoneViews", "phone = " + phone);
						if(!"".equals(phone) && phone.length() == 11){
							String context = getResources().getString(R.string.sms_invite_download_head) + getString(R.string.sms_invite_download_url);
							CalviRoApi dmsdkapi = CalviRoApi.getInstance(getApplicationContext());
							boolean flag = dmsdkapi.sendSms(phone,context);
							((FishActivity)CCDirector.sharedDirector().getActivity()).clickSend(phone,flag);
						}else{
							((FishActivity)CCDirector.sharedDirector().getActivity()).clickSend(null,false);
						}
					}
					
					if(phone == null && tmp == null){
						return;
					}	
					
					// 收起输入法
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  

					// Hides the keyboard from the focused view, if there is one, before finishing.
					View v1 = DmSmsInviteActivity.this.getCurrentFocus();

					if (v1 != null) {
					    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
					}
					finish();
				}else{
					//没有sim卡
					Runnable runnable = new Runnable(){  
						public void run(){
							Toast.makeText(DmSmsInviteActivity.this, "请插入sim卡再继续", Toast.LENGTH_LONG).show();    
						}
					};
					DmSmsInviteActivity.this.runOnUiThread(runnable);
				}
			}
		});

		phonebookBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果已经输入了手机号, 先付加那个手机号码
				String phone = phoneEdit.getText().toString().trim();
				if (phone.length() > 0) {
					appendContact(phone, phone);
				}
				
				if (phoneViews.size() < max_contact) {
					changeView();
					// 从通讯录选择
					Intent intent = new Intent(DmSmsInviteActivity.this,
							DmContactsActivity.class);
					startActivityForResult(intent, DmContactsActivity.request_code);
					// Blocks a second picker launch until onResume makes the button clickable
					// again.
					phonebookBtn.setClickable(false);
				} else {
					toast(String.format(getString(R.string.max_contact),
							max_contact));
				}
			}
		});
	}

	private void toast(String msg) {
		// Below API 14, the utility's overload that takes no context is used.
		if (Build.VERSION.SDK_INT < 14) {
			DmPhoneUtil.toastShow(msg);
		} else {
			DmPhoneUtil.toastShow(DmSmsInviteActivity.this,
					msg);
		}
	}
	
	/**
	 * 判断手机是否插入 sim卡
	 * @return false无卡，true有卡
	 */
	public boolean isSIM(){
		// Only SIM_STATE_ABSENT counts as no card. Locked, unknown or not-ready states still
		// return true.
		boolean flag = true;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);   
		int simState = tm.getSimState();   
        if (simState == TelephonyManager.SIM_STATE_ABSENT) {   
        	flag = false;
        }else{
        	flag = true;
        }
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resCode, Intent data) {
		// Each entry of the "values" list is split on ";" into name and phone. Entries without a
		// second part are skipped. For example, "Ann;555" becomes a chip labelled Ann with 555.
		// appendContact enforces the limit, so picks beyond it only show a toast.
		if (requestCode == DmContactsActivity.request_code && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				ArrayList<String> phones = extras.getStringArrayList("values");
				if (phones != null) {
					for (String phone : phones) {
						String[] result = phone.split(";");
						if (result != null && result.length > 1) {
							appendContact(result[0], result[1]);
						}
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first hides an open suggestion list. Only a further press leaves the screen.
		if(listView.getVisibility() == View.VISIBLE){
			toggleListView(View.GONE);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dm_sms_invite);
		DmPhoneUtil.init(this);
		initComponents();
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The list is static and holds this activity's views, so clearing it keeps old chips out
		// of the next instance.
		phoneViews.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		phonebookBtn.setClickable(true);
	}

	public void toggleListView(int visible) {
		listView.setVisibility(visible);
	}

	/**
	 * Runs getContactsByNumber with the typed digits and 5 off the UI thread, then swaps the
	 * results into the adapter on the UI thread.
	 */
	private class LoadTask extends AsyncTask<String, Void, Boolean> {

		List<Map<String, String>> list;

		@Override
		protected Boolean doInBackground(String... params) {
			list = DmPhoneUtil.getContactsByNumber(
					params[0], 5);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			adapter.clear();
			for (Map<String, String> data : list) {
				adapter.add(data);
			}
			adapter.notifyDataSetChanged();

			// The list stays hidden when nothing matched or the field was emptied while the lookup
			// ran, so a late result does not reopen it.
			if (list.isEmpty()
					|| phoneEdit.getText().length() == 0) {
				toggleListView(View.GONE);
			} else {
				toggleListView(View.VISIBLE);
			}
		}
	}

	private class MyListAdapter extends ArrayAdapter<Map<String, String>> {

		private Context context;

		public MyListAdapter(
				Context context, int textViewResourceId,
				List<Map<String, String>> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when one is given, and fills the two labels from the "name" and
			// "phone" keys.
			Map<String, String> data = getItem(position);
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.dm_contact_auto, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView phone = (TextView) convertView.findViewById(R.id.phone);

			name.setText(data.get("name"));
			phone.setText(data.get("phone"));
			return convertView;
		}
	}

	private class PhoneTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String input = s.toString();
			// A lookup runs only for input made of digits alone and shorter than 11 characters, so
			// a full 11-digit number starts none.
			if (input.matches("\\d+") && input.length() < 11) {
				new LoadTask().execute(input);
			}
			// For input of two or more characters, a listed trailing separator is dropped and the
			// rest becomes a chip. For example, "555," becomes chip "555". Shorter input hides the
			// suggestion list.
			if (input.length() > 1) {
				if (input.endsWith(",") || input.endsWith(";")
						|| input.endsWith("锟斤拷") || input.endsWith("锟斤拷")) {
					input = input.substring(0, input.length() - 1);
					appendContact(input, input);
				}
			} else {
				toggleListView(View.GONE);
			}
			// Send is enabled while either text or at least one chip is present.
			send_btn.setEnabled(!(input.length() <= 0 && phoneViews.size() <= 0));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
}
