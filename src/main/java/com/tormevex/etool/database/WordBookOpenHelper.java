package com.tormevex.etool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WordBookOpenHelper extends SQLiteOpenHelper {
	
	public WordBookOpenHelper(Context context) {
		super(context, DatabaseManager.DB_NAME, null, DatabaseManager.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. Because onUpgrade does nothing,
		// existing databases never see schema changes made here. An integer primary key is the
		// row id, which SQLite assigns on insert.
		db.execSQL("create table favorite_word(" +
				"id integer," +
				"newsId int," +
				"saveTime bigint," +
				"word varchar(200)," +
				"content text," +
				"primary key(id)" +
				");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
