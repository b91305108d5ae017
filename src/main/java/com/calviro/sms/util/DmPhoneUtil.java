package com.calviro.sms.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contacts provider queries and small UI helpers of the invite screens. init(Context) is called by
 * the invite screen before the others are used.
 */
public class DmPhoneUtil {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void toastShow(String msg) {
		toastShow(context, msg);
	}

	public static void toastShow(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public static DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	/** Up to limit phone entries whose number starts with prefix, each a map with "name" and "phone". */
	public static List<Map<String, String>> getContactsByNumber(String prefix, int limit) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor c = resolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER },
				Phone.NUMBER + " LIKE ?", new String[] { prefix + "%" },
				Phone.DISPLAY_NAME);
		if (c == null) {
			return list;
		}
		try {
			while (list.size() < limit && c.moveToNext()) {
				Map<String, String> data = new HashMap<String, String>();
				data.put("name", c.getString(0));
				data.put("phone", c.getString(1));
				list.add(data);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Contacts with a phone number whose display name contains name (all of them for ""). */
	public static Cursor findContactByName(String name) {
		return resolver().query(Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.DISPLAY_NAME },
				Contacts.HAS_PHONE_NUMBER + " = 1 AND " + Contacts.DISPLAY_NAME + " LIKE ?",
				new String[] { "%" + name + "%" },
				Contacts.SORT_KEY_PRIMARY);
	}

	public static Cursor findPhoneByContactId(String contactId) {
		return resolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER },
				Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
	}

	/** The contact's photo, or null when it has none. */
	public static Bitmap getContactPhoto(String contactId) {
		InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver(),
				ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(contactId)));
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	private static ContentResolver resolver() {
		return context.getContentResolver();
	}
}
