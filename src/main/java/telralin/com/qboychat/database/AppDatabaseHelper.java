/*
 * Manages a local SQLite database, version 5, with three tables: recent map searches keyed by user
 * id, saved logins unique by user id, and star booking details. Each public method opens a
 * writable database, runs one insert, delete or query, and closes the database before returning.
 * On upgrade, only the login and star tables are dropped and recreated. Recent searches survive
 * the upgrade, and the attempt to create their table again fails and is caught.
 */
package telralin.com.qboychat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.model.RecentSearch;
import telralin.com.qboychat.model.UserInfo;

public class AppDatabaseHelper extends SQLiteOpenHelper {
	Context context;
	public AppDatabaseHelper(Context context) {
		// Raising the version number from 5 makes SQLiteOpenHelper call onUpgrade for databases
		// already on the device.
		super(context, "TelralinStarSchedule", null, 5);
		this.context = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each CREATE runs in its own try block, so one failure does not stop the remaining tables
		// from being created. Failures for this table and the star table are reported through
		// trackException; the login table's failure is only printed.
		try {
			db.execSQL(" CREATE TABLE table_map_recent_search (map_recent_search_user_id TEXT, " +
					"map_recent_user_search_text TEXT, " +
					"map_recent_search_text TEXT " +
					");");
		}
		catch (Exception e){
			ApplicationSingleton.getInstance().trackException(e);
			e.printStackTrace();
		}

		try {
			db.execSQL(" CREATE TABLE user_login_details (login_user_id TEXT unique, " +
					"login_username TEXT, " +
					"login_password TEXT, " +
					"login_profile_picture TEXT " +
					");");
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			db.execSQL(" CREATE TABLE table_star_detail (star_user_id TEXT, star_booking_date TEXT, star_booking_time TEXT, star_booking_type TEXT );");
		}
		catch (Exception e){
			ApplicationSingleton.getInstance().trackException(e);
			e.printStackTrace();
		}

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// table_map_recent_search is not dropped, so its rows are kept. onCreate's attempt to
		// create it again then fails inside its try block.
		db.execSQL("DROP TABLE IF EXISTS table_star_detail");
		db.execSQL("DROP TABLE IF EXISTS user_login_details");
		onCreate(db);
	}
	/**
	 * Performs no duplicate check, so saving the same search twice stores two rows.
	 */
	public void saveRecentSearch(String userId, String searchText, String label){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("map_recent_search_user_id", userId);
		values.put("map_recent_user_search_text", searchText);
		values.put("map_recent_search_text", label);
		db.insert("table_map_recent_search", null, values);
		db.close();
	}

	public void saveLogin(String userId, String userName, String password, String profile_picture){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// Deletes any row for this user first. Together with the unique login_user_id and
		// CONFLICT_REPLACE, this leaves at most one row per user.
		db.execSQL("DELETE FROM user_login_details WHERE login_user_id=?", new Object[]{String.valueOf(userId)});
		values.put("login_user_id", userId);
		values.put("login_username", userName);
		values.put("login_password", password);

		// A null or empty picture is stored as the text "No_Image", so readers get that
		// placeholder instead of null.
		if(profile_picture != null && !profile_picture.equals("")) {
			values.put("login_profile_picture", profile_picture);
		}
		else{
			values.put("login_profile_picture", "No_Image");
		}

		db.insertWithOnConflict("user_login_details", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}
	/**
	 * Returns every saved login as a UserInfo, or an empty list when the table has no rows.
	 */
	public ArrayList<UserInfo> getAllLogins(){
		ArrayList<UserInfo> loginsList = new ArrayList<>();
		String selectQuery = "SELECT  * FROM user_login_details";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					UserInfo loginContact = new UserInfo();
					loginContact.setLoginUserId(cursor.getString(cursor
							.getColumnIndex("login_user_id")));
					loginContact.setLoginUsername(cursor.getString(cursor
							.getColumnIndex("login_username")));
					loginContact.setLoginPassword(cursor.getString(cursor
							.getColumnIndex("login_password")));
					loginContact.setProfilePicture(cursor.getString(cursor
							.getColumnIndex("login_profile_picture")));
					loginsList.add(loginContact);
				} while (cursor.moveToNext());
			}
		}
		finally{
			db.close();
			cursor.close();
		}
		return loginsList;
	}

	public void deleteLogin(String userId){
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM user_login_details WHERE login_user_id=?", new Object[]{String.valueOf(userId)});

		db.close();
	}

	/**
	 * Only rows whose stored user id equals the bound userId are returned. The query has no ORDER
	 * BY, so SQL leaves the order of results unspecified.
	 */
	public ArrayList<RecentSearch> getRecentSearches(String userId){
		ArrayList<RecentSearch> recentsList = new ArrayList<>();
		String selectQuery = "SELECT  * FROM table_map_recent_search WHERE map_recent_search_user_id=?";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

		try {
			if (cursor.moveToFirst()) {
				do {
					RecentSearch loginContact = new RecentSearch();
					loginContact.setUserId(cursor.getString(cursor
							.getColumnIndex("map_recent_search_user_id")));
					loginContact.setUserSearchText(cursor.getString(cursor
							.getColumnIndex("map_recent_user_search_text")));
					loginContact.setSearchText(cursor.getString(cursor
							.getColumnIndex("map_recent_search_text")));
					recentsList.add(loginContact);
				} while (cursor.moveToNext());
			}
		}
		finally{
			db.close();
			cursor.close();
		}
		return recentsList;

	}

}
