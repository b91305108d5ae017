package com.calviro.sms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DmSmsInviteActivityTest {

	/** The phone's contacts: the system provider's tables, as far as the invite screens read them. */
	public static class Contacts extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table contacts(_id integer, display_name text, has_phone_number integer, sort_key text)");
			db.execSQL("create table phones(contact_id integer, display_name text, data1 text)");
			db.execSQL("insert into contacts values (1,'张三',1,'zhang san'),(2,'李四',1,'li si')");
			db.execSQL("insert into phones values (1,'张三','13900000001'),(2,'李四','13900000002')");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			String table = uri.getPath().equals("/contacts") ? "contacts"
					: uri.getPath().equals("/data/phones") ? "phones" : null;
			return table == null ? null : db.query(table, cols, sel, args, null, null, order);
		}

		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private ActivityController<FishActivity> game;
	private ActivityController<DmSmsInviteActivity> controller;
	private DmSmsInviteActivity invite;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		game = Robolectric.buildActivity(FishActivity.class).setup();
		shadowOf((TelephonyManager) game.get().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
		controller = Robolectric.buildActivity(DmSmsInviteActivity.class).setup();
		invite = controller.get();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		game.destroy();
	}

	private void type(String text) {
		((EditText) invite.findViewById(R.id.edit)).setText(text);
	}

	private TextView chip(int i, int id) {
		return (TextView) DmSmsInviteActivity.phoneViews.get(i).findViewById(id);
	}

	@Test
	public void eachTypedNumberGetsAnInviteSms() {
		type("13800000001,");
		type("13800000002");
		invite.findViewById(R.id.send).performClick();

		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("13800000002") && ShadowToast.showedToast("13800000001"));
		assertEquals(2, game.get().getPreferences(0).getInt("invites", 0));
		assertEquals("13800000001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(invite.getString(R.string.sms_invite_download_head) + invite.getString(R.string.sms_invite_download_url),
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertTrue(invite.isFinishing());
	}

	@Test
	public void aNumberOfTheWrongLengthIsReportedAsNotSent() {
		type("1380000,");
		invite.findViewById(R.id.send).performClick();

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(invite.getString(R.string.start_invite_bad), ShadowToast.getTextOfLatestToast());
		assertEquals(0, game.get().getPreferences(0).getInt("invites", 0));
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void pickedContactsComeBackAsChips() {
		invite.findViewById(R.id.phonebook).performClick();
		ShadowActivity shadow = shadowOf(invite);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		DmContactsActivity picker = Robolectric.buildActivity(DmContactsActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.dm_contact_listview);
		shadowOf(list).performItemClick(1);
		shadowOf(list).performItemClick(0);
		picker.findViewById(R.id.right).performClick();

		shadow.receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(2, DmSmsInviteActivity.phoneViews.size());
		assertEquals("张三", chip(0, R.id.name).getText().toString());
		assertEquals("13900000001", chip(0, R.id.phone).getText().toString());
		assertEquals("李四", chip(1, R.id.name).getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}
}
