/*
 * Thin wrapper over one SQLiteDatabase. The two query methods copy their results as strings and
 * then close the database, and executeWithArgs also closes it after running, so an executor serves
 * one such call; execute leaves the database open. Any method called on a database that is already
 * closed does nothing and returns an empty result.
 */
package com.tormevex.etool.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SqlExecutor {
	private SQLiteDatabase database;
	
	public SqlExecutor(SQLiteDatabase database) {
		this.database = database;
	}

	public List<String[]> queryRows(String sql,String[] bindArgs) {		
		List<String[]> result = new ArrayList<String[]>();
		if(database.isOpen()) {			
			Cursor cursor = database.rawQuery(sql, bindArgs);			
			// Each row becomes a String[] holding every column in order; getString gives null for
			// SQL NULL.
			int columnCount = cursor.getColumnCount();
			while(cursor.moveToNext()) {
				String[] row = new String[columnCount];
				for(int i=0;i<columnCount;i++) {
					row[i] = cursor.getString(i);
				}
				result.add(row);
			}
			cursor.close();
			database.close();
		}
		return result;
	}
	
	public String queryString(String sql,String[] bindArgs) {	
		String result = "";
		if(database.isOpen()) {			
			Cursor cursor = database.rawQuery(sql, bindArgs);			
			// Reads only the first column of the first row, and returns the empty string when
			// there are no rows.
			while(cursor.moveToNext()) {				
				result = cursor.getString(0);
				break;
			}
			cursor.close();
			database.close();
		}
		return result;
	}
	
	public void execute(String sql) {
		if(database.isOpen()) {
			database.execSQL(sql);
		}
	}
	
	public void executeWithArgs(String sql,String[] bindArgs) {
		if(database.isOpen()) {
			database.execSQL(sql ,bindArgs);
			database.close();
		}
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}
}
