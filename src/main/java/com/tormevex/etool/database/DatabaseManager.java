/*
 * Hands out SqlExecutor wrappers over two kinds of database. One is the writable database that
 * WordBookOpenHelper manages under DB_NAME. The others are files opened read-write by path, with
 * the default being DB_PATH under external storage.
 */
package com.tormevex.etool.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tormevex.etool.AppGlobals;

public class DatabaseManager {
	public static final String DB_NAME = "wordbook.db";
	
	public static final String DB_PATH = "/security/db/data.db"; //database path in your phone sdcard
	
	//database version
	public static final int DB_VERSION = 1; 
	
	private WordBookOpenHelper helper;
	/**
	 * Resolved when the instance is built; setDbPath replaces it for later openDefaultDatabase
	 * calls.
	 */
	private String dbPath = Environment.getExternalStorageDirectory() + DB_PATH;
	
	/**
	 * AppGlobals.setApplication must have run first, because the helper needs a Context.
	 */
	public DatabaseManager() {
		helper = new WordBookOpenHelper(AppGlobals.getApplication());
	}
	
	
	
	public SqlExecutor getWritableExecutor() {
		SQLiteDatabase database = helper.getWritableDatabase();
		return new SqlExecutor(database);
	}
	
	/**
	 * Opens the dbPath file with OPEN_READWRITE and without CREATE_IF_NECESSARY, so the file must
	 * already exist.
	 */
	public SqlExecutor getReadableExecutor() {
		SQLiteDatabase readerDatabase = openDefaultDatabase();
		return new SqlExecutor(readerDatabase);
	}	
	
	public SqlExecutor openExecutor(String path) {
		SQLiteDatabase readerDatabase = openDatabase(path);
		return new SqlExecutor(readerDatabase);
	}
	
	public SQLiteDatabase openDefaultDatabase() {
		return openDatabase(dbPath);
	}
	
	public SQLiteDatabase openDatabase(String dbfile) {
		return SQLiteDatabase.openDatabase(dbfile, null, SQLiteDatabase.OPEN_READWRITE);
	}

	public String getDbPath() {
		return dbPath;
	}

	public void setDbPath(String dbPath) {
		this.dbPath = dbPath;
	}
}
