/*
 * Keeps a local SQLite table of message UIDs that should not be displayed again.
 * insertNotDispMsgId and searchMessageNotDispId both append a suffix chosen by message type to the
 * UID before writing or looking it up, so a check finds a UID only when it is made with the same
 * type used to save it. Both methods are synchronized on the helper, and once they reach the query
 * or the insert they close the database afterwards, so the next call opens it afresh.
 */
package com.dravitro.samak.minbakdanawa.comm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;

import org.json.JSONObject;

public class EventMsgInfDatabaseHelper extends SQLiteOpenHelper implements NetworkManagerWithCookie.OnJSONResultListenerWithCookie {

	public static final String DB_NAME = "app_message_info.db"; 
	public static final int VERSION = 1; 
	public static final String SMART_APP_MSG_INFO_TABLE_NAME = "app_message_info_table"; 
	
	/**
	 * The uid column has no unique constraint, so saving the same UID twice stores two rows; the
	 * search only tests for at least one row, so duplicates do not change its answer.
	 */
	public static final String _CREATE = 
		"create table " + SMART_APP_MSG_INFO_TABLE_NAME + " (" +
				BaseColumns._ID + " integer primary key autoincrement, " +
				"not_disp_msg_uid text not null);";
	
	/**
	 * The schema version comes from the caller, not from VERSION; passing a higher number later
	 * triggers onUpgrade.
	 */
	public EventMsgInfDatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory, int ver) {
		super(context, DB_NAME, factory, ver);
	}
	@Override
	public synchronized void onCreate(SQLiteDatabase db) {
		db.execSQL(_CREATE);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		// Upgrading drops the table and recreates it empty, so every saved UID is lost.
		db.execSQL("DROP TABLE IF EXISTS " + SMART_APP_MSG_INFO_TABLE_NAME);
		onCreate(db);
	}
	
	@Override
	public void onResult(JSONObject jsonObj, int targetID) {
		
	}
	
	public static final int DEF_TYPE_NONE = 0;
	public static final int DEF_TYPE_INTRO = 1000;
	public static final int DEF_TYPE_EVENT = 2000;
	public static final int DEF_TYPE_BANNER = 3000;
	
	
	public static final String DEF_MSG_ID_NETWORK_FOR_FARE = "99999_NETWORK_FARE";
	
	
	public static final String DEF_UID_TAIL_INTRO = "_IntroMsg";
	public static final String DEF_UID_TAIL_EVENT = "_EventMsg";
	public static final String DEF_UID_TAIL_BANNER = "_BannerMsg";
	
	/**
	 *	해당 메시지 UID로 단말에 저장되어 있는지 확인.
	 */
	public synchronized boolean searchMessageNotDispId(String msgUID, int msgType){
		
		boolean isComplete = false;
		
		SQLiteDatabase db = getReadableDatabase();
			
		// The type picks a suffix: UID "12" with DEF_TYPE_EVENT is looked up as "12_EventMsg",
		// DEF_TYPE_NONE leaves the UID as it is, and an unknown type returns false without a
		// query.
		switch(msgType){
			case EventMsgInfDatabaseHelper.DEF_TYPE_NONE:{
				
				break;
			}
			case EventMsgInfDatabaseHelper.DEF_TYPE_INTRO:{
				msgUID += EventMsgInfDatabaseHelper.DEF_UID_TAIL_INTRO;
				break;
			}
			case EventMsgInfDatabaseHelper.DEF_TYPE_EVENT:{
				msgUID += EventMsgInfDatabaseHelper.DEF_UID_TAIL_EVENT;
				break;
			}
			case EventMsgInfDatabaseHelper.DEF_TYPE_BANNER:{
				msgUID += EventMsgInfDatabaseHelper.DEF_UID_TAIL_BANNER;
				break;
			}
			default:{
				return false;
			} 
		}
		
		
		// The UID is bound to the ? placeholder rather than concatenated, so quotes inside it
		// cannot change the SQL.
		String strQuery = "SELECT * FROM " + SMART_APP_MSG_INFO_TABLE_NAME + " WHERE not_disp_msg_uid=?";
		Cursor cursor = db.rawQuery(strQuery, new String[]{ msgUID });
		if(cursor.getCount() > 0){
			isComplete = true;
		}
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		if(db != null && db.isOpen()){
			db.close();
		}
		return isComplete;	
			
	}
	
	/**
	 *	더이상 자신에게 보이지 않을 메시지의 uid 값을 저장.
	 */
	public synchronized void insertNotDispMsgId(String msgUID, int msgType){
		
		// Uses the same suffix rule as searchMessageNotDispId; an unknown type returns before the
		// database is opened, so nothing is stored.
		switch(msgType){
			case EventMsgInfDatabaseHelper.DEF_TYPE_NONE:{
				
				break;
			}
			case EventMsgInfDatabaseHelper.DEF_TYPE_INTRO:{
				msgUID += EventMsgInfDatabaseHelper.DEF_UID_TAIL_INTRO;
				break;
			}
			case EventMsgInfDatabaseHelper.DEF_TYPE_EVENT:{
				msgUID += EventMsgInfDatabaseHelper.DEF_UID_TAIL_EVENT;
				break;
			}
			case EventMsgInfDatabaseHelper.DEF_TYPE_BANNER:{
				msgUID += EventMsgInfDatabaseHelper.DEF_UID_TAIL_BANNER;
				break;
			}
			default:{
				return;
			} 
		}
		
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("not_disp_msg_uid", msgUID);
		
		db.insert(SMART_APP_MSG_INFO_TABLE_NAME, null, values);
		if(db != null && db.isOpen()){
			db.close();
		}
		return;
	}

}
