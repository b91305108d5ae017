/*
 * Shows the device contacts in a list, lets the user tick a limited number of them, and returns
 * each choice as a "name;phone" string in the result intent. Ticked contact ids are kept in
 * contactIds in selection order, and the cache maps each id to its name and phone; both the row
 * checkboxes and the avatar bar at the top are drawn from these. Typing in the name field swaps in
 * a new filtered cursor. While the list scrolls, an overlay window shows the first pinyin letter
 * of the top row. onCreate must set max_contact and avatars before initComponents and setListener
 * run, because both read them.
 */
package com.calviro.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.calviro.sms.util.DmImageUtil;
import com.calviro.sms.util.DmPhoneUtil;
import com.calviro.sms.util.DmPinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人
 * 
 *
 */
public class DmContactsActivity extends Activity implements
		AbsListView.OnScrollListener {

	public static final String TAG = DmContactsActivity.class.getName();

	/** 请求码 **/
	public static int request_code = 431;

	/** 姓名与号码的分割符 **/
	public static final String div = ";";

	/** 联系人id **/
	private List<String> contactIds = new ArrayList<String>();

	/** 基本组件 **/
	private EditText nameView;
	private ListView contactList;
	private TextView pyView;
	private LinearLayout avatarBar;
	private Button left_btn, right_btn;
	private TextView titleView;
	private View positionView;

	/**
	 * How many contacts may still be picked, from 0 to 4, set once in onCreate.
	 */
	private int max_contact;

	private Cursor cursor;
	private ListItemAdaptor contactAdaptor = null;

	/**
	 * One reusable slot view per pickable contact; each slot's tag holds the id it shows, or null
	 * when empty.
	 */
	private View[] avatars;
	/**
	 * Last state passed to onScrollStateChanged, read by onScroll to tell touch scrolling from
	 * flinging or idle.
	 */
	private int mScrollState;

	private WindowManager windowManager;

	/**
	 * Contact id to "name;phone", written on every row click and read when the avatar bar is drawn
	 * and when results are returned.
	 */
	public Map<String, String> cache = new HashMap<String, String>();

	private Handler handler = new Handler();

	/**
	 * 设置列表监听器
	 */
	private void setListener() {

		// Splits the screen width evenly among the slots, e.g. 1080 px with 3 slots gives 360 px
		// each; the guard only avoids dividing by zero, since no slots are built when max_contact
		// is 0.
		int marginWidth = DmPhoneUtil.getDisplayMetrics().widthPixels
				/ (max_contact == 0 ? 1 : max_contact);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(marginWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < max_contact; i++) {

			int resId = getResources().getIdentifier("dm_guest", "layout",
					getPackageName());
			avatars[i] = View.inflate(getApplicationContext(), resId,
					null);
			avatarBar.addView(avatars[i], lp);

			// Tapping a filled slot unticks that contact; notifyDataSetChanged re-binds the rows
			// so the matching checkbox clears too. Empty slots have a null tag and do nothing.
			avatars[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					String id = (String) view.getTag();
					if (id != null) {
						contactIds.remove(id);
						updateView();
						contactAdaptor.notifyDataSetChanged();
					}

				}
			});

		}

		contactList.setOnScrollListener(this);
		nameView.addTextChangedListener(new MyTextWatcher());

		left_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		// Returns the cached strings in selection order as the "values" extra.
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				ArrayList<String> values = new ArrayList<String>();

				for (String id : contactIds) {
					values.add(cache.get(id));
				}

				intent.putExtra("values", values);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long rowId) {
				// The row's checkbox is flipped first and flipped back if the list is already
				// full: with max_contact 3 and 3 ids chosen, 3 > 2 holds, so a fourth tick is
				// undone.
				int resId = getResources().getIdentifier("check", "id", getPackageName());
				CheckBox ck = (CheckBox) itemView.findViewById(resId);
				ck.setChecked(!ck.isChecked());
				if (contactIds.size() > (max_contact - 1) && ck.isChecked()) {
					ck.setChecked(false);
				}

				Cursor c = (Cursor) contactAdaptor.getItem(position);
				String id = c.getString(c
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = c
						.getString(c
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				// A contact with no display name is cached under its phone number, giving
				// "phone;phone".
				String phone = getPhoneNum(id);
				name = name == null ? phone : name;
				cache.put(id, name + div + phone);

				// The list is updated from the checkbox's final state, so a refused tick adds
				// nothing.
				if (ck.isChecked()) {
					contactIds.add(id);
				} else {
					contactIds.remove(id);
				}
				updateView();
			}
		});
	}

	/**
	 * 按name检索
	 * 
	 * @param name
	 */
	public void findByName(String name) {
		// On a null cursor the previous cursor and adapter stay in place. startManagingCursor ties
		// the new cursor to the activity lifecycle.
		cursor = DmPhoneUtil.findContactByName(name);
		if (cursor == null) {
			return;
		}
		startManagingCursor(cursor);
		contactAdaptor = new ListItemAdaptor(this, cursor);
		contactList.setAdapter(contactAdaptor);

	}

	/**
	 * 根据contact id获取对应phone num
	 * 
	 * @param contactId
	 * @return String
	 */
	public String getPhoneNum(String contactId) {
		// Walks every number of the contact and keeps the last one; a contact with no number
		// yields "".
		String phone = "";
		Cursor phones = DmPhoneUtil.findPhoneByContactId(contactId);
		if (phones.moveToFirst()) {

			for (; !phones.isAfterLast(); phones.moveToNext()) {

				int phoneFieldColumnIndex = phones
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				phone = phones.getString(phoneFieldColumnIndex);
			}

		}
		phones.close();
		return phone;
	}

	/**
	 * 按已选联系人更新头像栏和标题
	 */
	protected void updateView() {
		// All slots are removed and re-added in order so their order follows contactIds; getting
		// an index past the end of the list throws, and the catch leaves id null so the slot shows
		// the empty image.
		avatarBar.removeAllViews();
		for (int i = 0; i < avatars.length; i++) {
			String id = null;
			int aid = getResources().getIdentifier("avatar", "id", getPackageName());
			ImageView avatar = (ImageView) avatars[i].findViewById(aid);
			TextView name = (TextView) avatars[i].findViewById(getResources().getIdentifier("name", "id", getPackageName()));
			try {
				id = contactIds.get(i);
			} catch (Exception e) {

			}
			name.setText("");
			if (id != null) {

				Bitmap bitmap = DmPhoneUtil.getContactPhoto(id);
				if (bitmap == null) {

					bitmap = BitmapFactory.decodeResource(getResources(),
							getResources().getIdentifier("dm_icon_default_user", "drawable",
									getPackageName()));
				}

				avatar.setImageBitmap(DmImageUtil.getRoundedCornerBitmap(bitmap,
						7f));

				// The entry exists because the row click writes the cache before it adds the id.
				String nameStr = cache.get(id);

				if (nameStr.indexOf(div) > -1) {

					name.setText(nameStr.substring(0, nameStr.indexOf(div)));
				}
			} else {

				avatar.setImageResource(getResources().getIdentifier("zapya_common_connect_friend_none_normal",
						"drawable", getPackageName()));
			}

			avatars[i].setTag(id);

			// Added without params, so each slot keeps the width it was given when setListener
			// first added it.
			avatarBar.addView(avatars[i]);
		}

		// The title shows how many picks remain, e.g. 3 allowed with 1 chosen gives 2.
		titleView.setText(String.format(getString(getResources().getIdentifier("select_contact", "string", getPackageName())),
				max_contact - contactIds.size()));

		right_btn.setEnabled(!contactIds.isEmpty());
	}

	/**
	 * 初始化组件
	 */
	public void initComponents() {
		// Views and resources are looked up by name at runtime through getIdentifier rather than
		// by generated constants.
		contactList = (ListView) findViewById(getResources().getIdentifier("dm_contact_listview", "id", getPackageName()));
		left_btn = (Button) findViewById(getResources().getIdentifier("left", "id", getPackageName()));
		left_btn.setText(getResources().getString(getResources().getIdentifier("dm_dialog_cancel", "string", getPackageName())));

		right_btn = (Button) findViewById(getResources().getIdentifier("right", "id", getPackageName()));
		right_btn.setText(getResources().getString(getResources().getIdentifier("msg_init_pool_done", "string", getPackageName())));
		right_btn.setEnabled(false);

		titleView = (TextView) findViewById(getResources().getIdentifier("title", "id", getPackageName()));
		titleView.setText(String.format(getString(getResources().getIdentifier("select_contact", "string", getPackageName())),
				max_contact));

		nameView = (EditText) findViewById(getResources().getIdentifier("name", "id", getPackageName()));
		avatarBar = (LinearLayout) findViewById(getResources().getIdentifier("avatar_bar", "id", getPackageName()));
		// Fills the list before any listener is attached.
		this.findByName("");

		// The overlay can take neither focus nor touches, so input still reaches the list under
		// it; onDestroy removes it.
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		positionView = View.inflate(this, getResources().getIdentifier("list_position", "layout", getPackageName()), null);
		pyView = (TextView) positionView.findViewById(getResources().getIdentifier("name", "id", getPackageName()));
		windowManager.addView(positionView, wmParams);
	}

	/** 是否已到列表的顶部. */
	private boolean listIsAtTop() {
		// True when the list has no rows or the first visible row sits flush with the top.
		return contactList.getChildCount() == 0
				|| contactList.getChildAt(0).getTop() == 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Picks left over from the four allowed after those already on the invite screen, e.g. 1
		// existing entry gives 3; 5 would give -1, clamped to 0.
		max_contact = 4 - DmSmsInviteActivity.phoneViews.size();
		max_contact = (max_contact < 0) ? 0 : max_contact;
		avatars = new View[max_contact];

		int layresId = getResources().getIdentifier("dm_contactlist", "layout", getPackageName());
		setContentView(layresId);
		initComponents();
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// A failed removal is ignored so that teardown goes on.
			windowManager.removeView(positionView);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (contactList.getChildCount() > 0) {
			// The letter shows while the user drags, or when the list is neither at its top nor
			// showing its last row; otherwise a hide is scheduled.
			if ((listIsAtTop() ? false : (firstVisibleItem + visibleItemCount != totalItemCount))
					|| mScrollState == SCROLL_STATE_TOUCH_SCROLL) {
				TextView contact_pinyin = (TextView) view.getChildAt(0)
						.findViewById(getResources().getIdentifier("name", "id", getPackageName()));
				String py = contact_pinyin.getText().toString();

				if (py.length() > 0) {
					pyView.setVisibility(View.VISIBLE);
					// Takes the first character of the top row's name, converts it to pinyin and
					// keeps only the first letter.
					pyView.setText(DmPinyinUtil.getPinyin(
							py.substring(0, 1)).substring(0, 1));
				}

			} else {
				hiddenView();
			}

			if (mScrollState == SCROLL_STATE_IDLE) {
				hiddenView();
			}
		}

	}

	public void hiddenView() {
		// The hide runs after one second and only when the overlay is visible; each call posts
		// another delayed task, and none is cancelled.
		if (pyView.getVisibility() == View.VISIBLE) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pyView.setVisibility(View.INVISIBLE);
				}
			}, 1000);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			hiddenView();
		}

		// Stored after the idle check, so onScroll reads the newest state.
		mScrollState = scrollState;
	}

	private class ListItemAdaptor extends ResourceCursorAdapter {

		public ListItemAdaptor(Context context, Cursor c) {
			super(context, getResources().getIdentifier("dm_contact_item", "layout", getPackageName()), c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cur) {

			TextView textView = (TextView) view.findViewById(getResources().getIdentifier("name", "id", getPackageName()));

			int c = cur.getColumnIndex("display_name");
			if (c != -1) {
				final String cname = cur.getString(c);
				textView.setText(cname);
			}
			String id = cur.getString(cur
					.getColumnIndex(ContactsContract.Contacts._ID));

			// The checkbox is set from contactIds on every bind, so reused row views never carry
			// another row's tick.
			boolean isCheck = contactIds.contains(id);
			int resId = getResources().getIdentifier("check", "id", getPackageName());
			CheckBox check = (CheckBox) view.findViewById(resId);

			check.setChecked(isCheck);

			ImageView avatarView = (ImageView) view
					.findViewById(getResources().getIdentifier("avatar", "id", getPackageName()));

			// The photo is fetched on every bind; contacts without one show the default icon.
			Bitmap bitmap = DmPhoneUtil.getContactPhoto(id);

			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			} else {
				avatarView.setImageResource(getResources().getIdentifier("dm_icon_default_user",
						"drawable", getPackageName()));
			}

		}

		@Override
		public View newView(Context context, Cursor cur, ViewGroup parent) {
			LayoutInflater li = LayoutInflater.from(context);
			int resId = getResources().getIdentifier("dm_contact_item", "layout", getPackageName());
			// attachToRoot is false because the list adds the row itself.
			return li.inflate(resId, parent, false);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Lifting a finger anywhere in the activity schedules the overlay to hide; returning true
		// consumes every touch that reaches here.
		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			hiddenView();
			break;
		}
		return true;
	}

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable input) {
			// The old cursor is released from management before the query and closed only when a
			// new, different cursor replaced it; if the query returns null, the old cursor stays
			// in the adapter.
			Cursor old = cursor;
			stopManagingCursor(old);
			findByName(input.toString());
			if (cursor != null && old != null && old != cursor) {
				old.close();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence input, int start, int before,
				int count) {

		}
	}

}
