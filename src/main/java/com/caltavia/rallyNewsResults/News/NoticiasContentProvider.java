/*
 * Exposes the news table to ContentResolver calls under one authority, with two URI forms:
 * ".../noticias" for the whole table (code 10) and ".../noticias/<digits>" for one row by _id
 * (code 20). Each method opens the database through NoticiasDbHelper and narrows the selection
 * when the URI carries an id. Every write sends a change notification for the URI it was given,
 * and any other URI throws IllegalArgumentException.
 */
package com.caltavia.rallyNewsResults.News;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class NoticiasContentProvider extends ContentProvider{
	public static final Uri contentUri = Uri.parse("content://com.caltavia.rallyNewsResults.contentprovider/noticias");
	private NoticiasDbHelper dbHelper;
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// ".../noticias/<digits>", the form insert returns, reaches the single-row branches.
		uriMatcher.addURI("com.caltavia.rallyNewsResults.contentprovider","noticias", 10);
		uriMatcher.addURI("com.caltavia.rallyNewsResults.contentprovider","noticias/#", 20); 
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		int rowDeleted = 0 ;
		switch (uriMatcher.match(uri)) {
		case 10:
			//delete all
			break;
		case 20:
			//delete one
			String id = uri.getPathSegments().get(1);
			// For ".../noticias/7" with selection "titulo=?", the clause becomes "_id=7 AND
			// (titulo=?)". The parentheses keep an OR in the caller's selection from escaping the
			// id filter.
			selection = "_id=" + id+ 
					(!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// With code 10 and a null selection, every row in the table is deleted.
		rowDeleted = database.delete(NoticiasSchema.TABLE_NOTICIA, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return rowDeleted;
	}

	@Override
	public String getType(Uri uri) {
		String type;
		
	    switch (uriMatcher.match(uri)) {

	    case 10:
	    	//all -> many tuples
	        type = "com.caltavia.rallyNewsResults.contentprovider.noticias";
	        break;
	    case 20:
	        //specific -> just one tuple
	    	type = "com.caltavia.rallyNewsResults.contentprovider.noticia";
	        break;
	    default:
	        throw new IllegalArgumentException("Unsupported URI: " + uri);
	    }

	    return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		long rowID ;
		Uri newUri = null;
	    switch (uriMatcher.match(uri)) {
	    // Only the table URI accepts inserts. The returned URI appends the new row id, for example
	    // ".../noticias/12", which NoticiaDao reads back as the id.
	    case 10:
	    	 rowID = database.insert(
					 NoticiasSchema.TABLE_NOTICIA, null,
					 contentValues);
			 
			 getContext().getContentResolver().notifyChange(
			 uri, null);
			newUri = Uri.parse(contentUri + "/" + rowID);
	    	break;
	    default:
	        throw new IllegalArgumentException("Unsupported URI: " + uri);
	    } 
	    return newUri;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new NoticiasDbHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(NoticiasSchema.TABLE_NOTICIA);
	    Cursor cursor;
		switch (uriMatcher.match(uri)) {
	    case 10: 
	    	//query all data
	      break;
	    case 20:
	        // query for one single row
	        builder.appendWhere("_id=" + uri.getPathSegments().get(1));
	        break;
	    default:
	      throw new IllegalArgumentException("Unsupported URI: " + uri);
	    }
		cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

	    return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues contentValues, String selection,
			String[] selectionArgs) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		int rowsUpdated = 0;

		switch (uriMatcher.match(uri)) {
		case 10:
			rowsUpdated = database.update(NoticiasSchema.TABLE_NOTICIA,
					 contentValues, selection,
					 selectionArgs);
			 break;
		case 20:
			// A single-row update joins "_id=<id>" with any caller selection using "and". Without
			// a selection, null arguments are passed, since the clause has no placeholders.
			String id = uri.getLastPathSegment();
			 if (TextUtils.isEmpty(selection)) {
				 rowsUpdated = database.update(
						 NoticiasSchema.TABLE_NOTICIA,
						 contentValues,
						 NoticiasSchema.COLUMN_ID_NOTICIA + "=" + id,null);
			 } else {
				 rowsUpdated = database.update(
						 NoticiasSchema.TABLE_NOTICIA,
						 contentValues,
						 NoticiasSchema.COLUMN_ID_NOTICIA + "=" + id + " and " + selection,
						 selectionArgs);
			 }
			 break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Observers of the given URI are notified even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}
}
