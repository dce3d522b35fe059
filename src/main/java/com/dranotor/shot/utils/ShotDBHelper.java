/*
 * Keeps a local SQLite table that maps each OT id to one pending operation, given by its type and
 * id, behind a process-wide singleton helper. getInstance builds the helper once, and its
 * constructor opens the writable database at once; all later queries and writes go through the
 * static db handle. Writes pass through execSqlWithLog with bound arguments. Raising the version
 * drops and recreates the table, discarding stored rows.
 */
package com.dranotor.shot.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.dranotor.shot.model.WiskiOTOperation;

import java.util.List;

public class ShotDBHelper extends SQLiteOpenHelper{

	 private static final String TAG = "ShotDBHelper"; // TAG used by logs
	 private static final String AUTHORITY = "com.dranotor.shot";
	 public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/travels" );
	 
	 private static final String DATABASE_NAME = "shotdb.db";
	 private static final int DATABASE_VERSION = 1;
	 
	 public static final String OT_OPERATION_TABLE_NAME = "OT_OPERATION";
	 /**
	  * The index constants follow the column order of the CREATE TABLE statement (0, 1, 2); the
	  * queries here look columns up by name instead.
	  */
	 public static final Integer OT_OPERATION_OT_COL_INDEX = 0;
	 public static final String OT_OPERATION_OT_COL = "ID_OT";
	 public static final Integer OT_OPERATION_OPERATION_TYPE_COL_INDEX = 1;
	 public static final String OT_OPERATION_OPERATION_TYPE_COL = "OPERATION_TYPE";
	 public static final Integer OT_OPERATION_OPERATION_COL_INDEX = 2;
	 public static final String OT_OPERATION_OPERATION_COL = "ID_OPERATION";
	 
	 /**
	  * One handle shared by every caller of the singleton, opened in the constructor and reopened
	  * lazily by execSqlWithLog if null.
	  */
	 private static SQLiteDatabase db = null;
	 private static ShotDBHelper instance = null;
	 
	 /**
	  * The first caller's context builds the helper; contexts passed on later calls are ignored.
	  */
	 public static ShotDBHelper getInstance(Context context){
		 if(instance==null)
			 instance = new ShotDBHelper(context);
		 return instance;
	 }

	     private ShotDBHelper(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	        // Opening here makes SQLite run onCreate or onUpgrade at once, so the table exists
	        // before any query.
	        ShotDBHelper.db = this.getWritableDatabase();
	     }
	     
	     @Override
	     public void onCreate(SQLiteDatabase db) {
	    	// ID_OT is the primary key, so each OT has at most one stored operation.
	    	String sqlSentence = "CREATE TABLE OT_OPERATION (ID_OT TEXT PRIMARY KEY, OPERATION_TYPE TEXT NOT NULL, ID_OPERATION TEXT NOT NULL);";
	    	db.execSQL(sqlSentence);
	     }

	     @Override
	     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	         Log.d(TAG, "onUpgrade");
	         String sqlSentence;
	         if(oldVersion<newVersion){ // THIS ALLOWS TO UPDATE SCHEME ON DB CHANGES. WITHOUT THIS WE CANT MAKE SCHEME CHANGES
	        	 sqlSentence = "DROP TABLE IF EXISTS OT_OPERATION;";
	        	 db.execSQL(sqlSentence);
	        	 onCreate(db);
	         }
	     }
	     
	     public String getOperationId(String otId){
	    	 String res = null;
	    	 if(otId==null)
	    		 return res;
	    	 // A null otId has already returned null; the key lookup yields zero or one row, and
	    	 // zero rows leave the result null.
	    	 Cursor cursor = db.query(OT_OPERATION_TABLE_NAME, new String[]{OT_OPERATION_OT_COL,OT_OPERATION_OPERATION_COL},OT_OPERATION_OT_COL+"=?", new String[]{otId}, null, null, null);
	    	 if(cursor.moveToFirst()){
	    		 res = cursor.getString(cursor.getColumnIndex(OT_OPERATION_OPERATION_COL));
	    	 }
	    	 cursor.close();
	    	 return res;
	     }
	     
	     public WiskiOTOperation getOperation(String otId){
	    	 WiskiOTOperation wiskiOTOperation = null;
	    	 if(otId==null)
	    		 return wiskiOTOperation;
	    	 Cursor cursor = db.query(OT_OPERATION_TABLE_NAME, new String[]{OT_OPERATION_OT_COL,OT_OPERATION_OPERATION_TYPE_COL,OT_OPERATION_OPERATION_COL},OT_OPERATION_OT_COL+"=?", new String[]{otId}, null, null, null);
	    	 if(cursor.moveToFirst()){
	    		 wiskiOTOperation = new WiskiOTOperation();
	    		 wiskiOTOperation.setOtId(cursor.getString(cursor.getColumnIndex(OT_OPERATION_OT_COL)));
	    		 wiskiOTOperation.setOperationId(cursor.getString(cursor.getColumnIndex(OT_OPERATION_OPERATION_COL)));
	    		 wiskiOTOperation.setOperationType(cursor.getString(cursor.getColumnIndex(OT_OPERATION_OPERATION_TYPE_COL)));
	    	 }
	    	 cursor.close();
	    	 return wiskiOTOperation;
	     }
	     
	     public void deleteOperation(String operationId){
	    	 // Removes every row with this operation id, which may span several OTs, since that
	    	 // column is not unique.
	    	 String sqlSentence = "DELETE FROM "+OT_OPERATION_TABLE_NAME+" WHERE "+OT_OPERATION_OPERATION_COL+"=?;";
	    	 // String.valueOf turns a null id into the text "null", so a null argument matches
	    	 // only rows storing that text.
	    	 execSqlWithLog(sqlSentence, String.valueOf(operationId));
	     }
	     
	     public void insertOperation(String otId, String operationType, String operationId){
	    	 String sqlSentence = "INSERT INTO "+OT_OPERATION_TABLE_NAME+" ("+OT_OPERATION_OT_COL+","
	    	 +OT_OPERATION_OPERATION_TYPE_COL+","+OT_OPERATION_OPERATION_COL+")" +
	    			 		" VALUES " +
	    			 		"(?,?,?);";
	    	 // Inserting an otId that already has a row violates the primary key and execSQL
	    	 // throws, so delete the old row first to replace it; null arguments are bound as the
	    	 // text "null".
	    	 execSqlWithLog(sqlSentence, String.valueOf(otId), String.valueOf(operationType), String.valueOf(operationId));
	     }
	     
	     public void deletePendingOperationsOfOTsNotInList(List<String> ots){
	    	// A null or empty list deletes nothing, rather than every row.
	    	if(ots!=null&&ots.size()>0){
		    	 // Builds one placeholder per id, e.g. three ids give "(?,?,?)", matching the
		    	 // bindArgs filled below.
		    	 String notInString = "(?";
		    	 for(int i=1;i<ots.size();i++){
		    		 notInString = notInString.concat(",?");
		    	 }
		    	 notInString = notInString.concat(")");
		    	 Object[] bindArgs = new Object[ots.size()];
		    	 for(int i=0;i<ots.size();i++){
		    		 bindArgs[i] = String.valueOf(ots.get(i));
		    	 }
		    	 String sqlSentence = "DELETE FROM "+OT_OPERATION_TABLE_NAME+" WHERE " +
		    	 		""+OT_OPERATION_OT_COL+" NOT IN "+notInString+";";
				 execSqlWithLog(sqlSentence, bindArgs);
	    	}
	     }
	     /**
	      * Values are bound as arguments, not pasted into the SQL, and only the statement text is
	      * logged, without the values.
	      */
	     private void execSqlWithLog(String sqlSentence, Object... bindArgs){
	    	 if(ShotDBHelper.db==null)
	    		 ShotDBHelper.db = this.getWritableDatabase();
			 ShotDBHelper.db.execSQL(sqlSentence, bindArgs);
			 Log.d(TAG,sqlSentence);
	     }
	     
	     @Override 
	     public synchronized void close() {
			// The shared handle and the helper's own are closed together, and only if a handle was
			// opened.
			if (db != null) {
				db.close();
				super.close();
			}
		}
	     
}
