/*
 * Keeps login sessions in a local SQLite table and returns them newest first. A lazily created
 * singleton opens a writable database through SessionDbHelper. If opening fails, db stays null and
 * the public methods return null or false rather than throwing. toContentValues and readSession
 * map a session to and from a row: user ids gain an "ld" prefix when saved and lose it when read,
 * the password is stored only encrypted, and the email column also carries the avatar URL.
 */
package com.ld.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.core.util.CipherUtil;
import com.ld.sdk.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/** 本地数据存储 */
public class SessionStore {
	private SQLiteDatabase db;

	private static SessionStore storage;

	private SessionStore(Context context) {
		try {
			SessionDbHelper helper = new SessionDbHelper(context);
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call's Context opens the database; later calls return the same store and ignore
	 * their Context.
	 */
	public static SessionStore getInstance(Context context) {
		if(storage == null) {
			storage = new SessionStore(context);
		}
		return storage;
	}

	private Session readSession(Cursor cursor) {
		Session session = new Session();
		// Reverses the prefix added in toContentValues, so a stored "ld123" reads back as "123".
		session.sessionId = cursor.getString(cursor.getColumnIndex("user_id")).replace("ld", "");
		session.userName = cursor.getString(cursor.getColumnIndex("user_name"));
		session.oldId = cursor.getString(cursor.getColumnIndex("old_id"));
		session.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
		session.money = cursor.getInt(cursor.getColumnIndex("money"));
		session.email = cursor.getString(cursor.getColumnIndex("email"));
		session.autoLogin = cursor.getInt(cursor.getColumnIndex("auto_login"));
		session.lastLoginTime = cursor.getLong(cursor.getColumnIndex("last_login_time"));
		session.hideBindPhone = cursor.getInt(cursor.getColumnIndex("hide_bind_phone"));
		session.loginWay = cursor.getInt(cursor.getColumnIndex("login_way"));
		session.loginInfo = cursor.getString(cursor.getColumnIndex("login_info"));
		// The avatar is read from the email column because toContentValues writes avatarUrl there
		// when email is empty.
		session.avatarUrl = cursor.getString(cursor.getColumnIndex("email"));
		try {
			session.password = cursor.getString(cursor.getColumnIndex("password"));
			session.newPassword = cursor.getString(cursor.getColumnIndex("new_password"));
			// A non-null encrypted value overrides the plain column. If reading or decrypting
			// throws, newPassword is cleared and password keeps whatever the plain column held.
			if (session.newPassword != null) {
				session.password = new CipherUtil().decrypt(session.newPassword);
			}
		}catch (Exception e) {
			session.newPassword = null;
		}
		return session;
	}

	private ContentValues toContentValues(Session session) {
		if (session == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put("user_id", "ld" + session.sessionId);
		values.put("user_name", session.userName);
		CipherUtil cipherUtil = new CipherUtil();
		// The plain column is blanked on every save, so only new_password holds the password.
		values.put("password", "");
		values.put("new_password", cipherUtil.encrypt(session.password));
		values.put("mobile", session.mobile);
		values.put("login_way", session.loginWay);
		values.put("login_info", session.loginInfo);
		values.put("money", session.money);
		values.put("old_id", session.oldId);
		values.put("email", (session.email == null || session.email.equals(""))?session.avatarUrl :session.email);
		values.put("auto_login", session.autoLogin);
		// The save time becomes last_login_time, so the most recently saved session sorts first.
		values.put("last_login_time", System.currentTimeMillis());
		values.put("hide_bind_phone", session.hideBindPhone);
		return values;
	}

	/**
	 * Returns null, never an empty array, when the table is empty, db is null or the query throws.
	 */
	public Session[] getAllSessions() {
		try {
			Cursor cursor = db.query("session", null, null, null, null,
					null, "last_login_time desc ");
			List<Session> mSessions = new ArrayList<Session>();
			Session mSession;
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					mSession = readSession(cursor);
					mSessions.add(mSession);
					cursor.moveToNext();
				}
			}
			cursor.close();

			if(mSessions.size() > 0) {
				return mSessions.toArray(new Session[mSessions.size()]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Session querySession(String selection, String[] selectionArgs) {
		try {
			if(db == null) return null;
			Session mSession = null;
			Cursor cursor = db.query("session", null, selection, selectionArgs, null,
					null, "last_login_time desc ");
			// Only the first row is read, so with several matches the one with the latest
			// last_login_time wins.
			if (cursor.moveToFirst()) {
				if(!cursor.isAfterLast()) {
					mSession = readSession(cursor);
				}
			}
			cursor.close();
			Logger.log("getSessionBySeletion");
			return mSession;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Session getSessionByUserName(String userName) {
		if (userName == null) {
			return null;
		}
		try {
			return querySession("user_name=?", new String[]{userName});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean saveSession(Session session) {
		if (session == null) {
			return false;
		}
		try {
			if(db != null) {
				long id;
				ContentValues values = toContentValues(session);
				// update returns the number of rows changed. Zero means no row has this user name,
				// so a row is inserted instead, and insert returns -1 on failure, which makes the
				// result false.
				id = db.update("session", values, "user_name=?", new String[]{session.userName});
				if (id <= 0) {
					id = db.insert("session", null, values);
				}
				return id > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	class SessionDbHelper extends SQLiteOpenHelper {
		private final static String DATABASE_NAME = "user_db";
		private final static int DATABASE_VERSION = 5;

		public SessionDbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL("create table if not exists session ( "
						+ "_id integer primary key autoincrement , "
						+ "mobile String, "
						+ "user_id String, "
						+ "user_name String, "
						+ "old_id String, "
						+ "password String , "
						+ "new_password String , "
						+ "email String , "
						+ "money integer, "
						+ "auto_login integer, "
						+ "last_login_time long, "
						+ "hide_bind_phone integer, "
						+ "login_way integer, "
						+ "login_info String );");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// 降级时把版本号设回当前版本
			if (oldVersion > newVersion) {
				db.setVersion(DATABASE_VERSION);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				Log.d("android__log", "Upgrading database from version " + oldVersion + " to " + newVersion
						+ ", which will destroy all old data");
				// Every upgrade drops and recreates the session table, so all saved sessions are
				// lost.
				db.execSQL("DROP TABLE IF EXISTS " + "session");
				onCreate(db);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
