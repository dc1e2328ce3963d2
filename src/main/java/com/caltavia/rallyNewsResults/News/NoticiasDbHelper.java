/*
 * Opens the "RNRnoticias" database and hands table creation and upgrades to NoticiasSchema.
 */
package com.caltavia.rallyNewsResults.News;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//Database helper class for managing the database version and creation
class NoticiasDbHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "RNRnoticias";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which drops the table and
	 * erases stored news.
	 */
	private static final int DBVERSION = 1;
	
	public NoticiasDbHelper(Context context) {
		super(context, DBNAME, null, DBVERSION); 
	}
	
	 @Override
	 public void onCreate(SQLiteDatabase db) {
		 NoticiasSchema.createTable(db); 
	 }

	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 NoticiasSchema.upgradeTable(db, oldVersion, newVersion);
	 }

}
