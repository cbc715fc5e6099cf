/*
 * Keeps a one-table SQLite database of language strings, whose table is created by onCreate the
 * first time the database is opened. add_language inserts a row, get_count_language counts all
 * rows, and get_language reads the language column of the first row returned, or null when the
 * table is empty. Each accessor opens a writable handle, runs one statement and closes the handle
 * before returning.
 */
package com.melbenix.drawshapefile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqliteHelper extends SQLiteOpenHelper {

    private final String TAG = getClass().getName();

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "coronadb";




    private static final String Table_language= "drawfile_lan";

    public static final String KEY_ID = "id";
    public static final String LANGUAGE = "language";



    /**
     * The id column is filled in automatically, so callers only need to supply the language value.
     */
    String query="CREATE TABLE IF NOT EXISTS "+ Table_language+"("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+LANGUAGE+" VARCHAR);";

    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate: ");
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    public int get_count_language() {
        Log.d(TAG, "get_count_language: ");
        // Opening the database here runs onCreate on first use, so the table exists before the
        // select.
        SQLiteDatabase db = this.getWritableDatabase();
        String  query2 ="SELECT * FROM "+Table_language+" ;";
        Log.d("cursor_query",query2);
        Cursor cursor = db.rawQuery(query2,null);
        int co=0;
        if(cursor!=null){
            co=cursor.getCount();
            cursor.close();
        }
        db.close();

        return co;
    }

    public String get_language(){
        Log.d(TAG, "get_language: ");
        SQLiteDatabase db = this.getWritableDatabase();
        String  query2 ="SELECT * FROM "+Table_language+" ;";
        Log.d("cursor_query",query2);
        Cursor cursor = db.rawQuery(query2,null);
        // Stays null when the table has no rows, which is what callers get back in that case.
        String utype= null;
        if(cursor!=null){
            if(cursor.getCount()!=0){
                cursor.moveToFirst();
                // Only the first row is read; with several inserted rows, the rest are ignored.
                utype = cursor.getString(cursor.getColumnIndex(LANGUAGE));
                Log.d("language",utype);
            }

            cursor.close();
        }
        db.close();

        return utype;
    }


    /**
     * Values are keyed by column name, for example LANGUAGE; every call adds another row instead
     * of replacing one, so get_count_language grows with each call.
     */
    public void add_language(ContentValues values) {
        Log.d(TAG, "add_language: ");
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(Table_language, null, values);
        db.close();
    }


}
