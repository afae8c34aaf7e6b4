/*
 * Opens the search history database at version 1; the table with its autoincrement id and name
 * column is created the first time the database is created.
 */
package com.taldelix.yangrenmatou.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The search history: table search_history(id, name). */
public class SearchSQLHelper extends SQLiteOpenHelper {

    public SearchSQLHelper(Context context) {
        super(context, "search.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table search_history(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
