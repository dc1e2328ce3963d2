/*
 * Defines the news table's name, column names and SQL, and creates or recreates the table for
 * NoticiasDbHelper. Only _id has a declared type, an autoincrementing integer key. SQLite stores
 * the other columns with whatever type each value has.
 */
package com.caltavia.rallyNewsResults.News;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class NoticiasSchema {
	
	private static final String TAG = "RNRnoticiasDb"; 
	public static final String TABLE_NOTICIA = "noticias";
	//Columns
	public static final String COLUMN_ID_NOTICIA = "_id"; 
	public static final String COLUMN_TITULO = "titulo";
	public static final String COLUMN_LINK_WEB = "link_web";
	public static final String COLUMN_LINK_IMG = "link_img";
	public static final String COLUMN_DATA = "data";
	public static final String COLUMN_SUMARIO = "sumario";
	public static final String COLUMN_FONTE = "fonte";
	public static final String COLUMN_TEXTO_NOTICIA = "texto_noticia";
	
	//SQL
	private static final String DATABASE_CREATE = 
			  "CREATE TABLE if not exists " + TABLE_NOTICIA + " " +
			  "(" + COLUMN_ID_NOTICIA + " integer PRIMARY KEY autoincrement," +
			 COLUMN_TITULO + "," + 
			 COLUMN_LINK_WEB + "," + 
			 COLUMN_LINK_IMG + "," +
			 COLUMN_DATA + "," 
			 + COLUMN_SUMARIO + "," 
			 + COLUMN_FONTE + "," 
			 + COLUMN_TEXTO_NOTICIA 
			 +");";
	
	public static void createTable(SQLiteDatabase db){
		Log.w(TAG, DATABASE_CREATE);
		// "if not exists" makes a repeated call harmless when the table is already there.
		db.execSQL(DATABASE_CREATE);
	}
	
	public static void upgradeTable (SQLiteDatabase db, int oldVersion, int newVersion){
		Log.w(TAG, "Upgrading database from version " +
				oldVersion + " to " + newVersion + ", which will destroy all old data");
		// Upgrades ignore the version numbers: the table is dropped and rebuilt, so all stored
		// news is lost.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTICIA);
		createTable(db);
	}	
}
