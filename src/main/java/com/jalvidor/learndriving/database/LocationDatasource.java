/*
 * Reads the location table through the database handle that MySQLiteHelper shares with the other
 * datasources. getInstance keeps one datasource and rebuilds it once that handle has been closed.
 * getLocation turns one row into a Location, and getListStateLocation pairs every state name with
 * its id. close() closes the shared helper, and with it the handle that the other datasources use.
 */
package com.jalvidor.learndriving.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvidor.learndriving.base.StateLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationDatasource {

	/**
	 * Static, so every instance refers to the one helper from MySQLiteHelper.getInstance.
	 */
	private static MySQLiteHelper dbHelper;
	private SQLiteDatabase database;
	public static final String TABLE_NAME = "location";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_COUNTRY = "country";
	public static final String COLUMN_STATE = "state";
	public static final String COLUMN_SUMMARY = "summary";
	public static final String COLUMN_TOTAL_QUES = "totalQues";
	public static final String COLUMN_PASS = "passQues";
	

	private static LocationDatasource instance;
	Context context;
	
	private String[] allColumns = { COLUMN_ID, COLUMN_COUNTRY, COLUMN_STATE, COLUMN_SUMMARY, COLUMN_TOTAL_QUES, COLUMN_PASS };

	public LocationDatasource(Context context) {
		dbHelper = MySQLiteHelper.getInstance(context);
		database = MySQLiteHelper.getInstance(context).getDataBase();
		this.context = context;
	}
	
	/**
	 * Created once, and made anew when its handle was closed, by its own close() or another's;
	 * other calls ignore the context passed in.
	 */
	public static LocationDatasource getInstance(Context context) {
		
		if (instance == null || !instance.database.isOpen()) {
			instance = new LocationDatasource(context);
		}
		
		return instance;
	}

	public void close() {
		dbHelper.close();
	}

	public Location getLocation(int id) {
		// All columns are read by position: 2 is state, 3 summary, 4 totalQues and 5 passQues,
		// matching allColumns. A row with this id is expected to exist.
		Cursor cursor = database.query(TABLE_NAME, null, COLUMN_ID + " = ?", new String[] {String .valueOf(id)}, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		Location location = new Location(id, cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getString(2));
		cursor.close();
		return location;
	}
	
	public List<StateLocation> getListStateLocation() {
		
		List<StateLocation> list = new ArrayList<StateLocation>();
		// Only two columns are fetched, so index 0 here is the id and index 1 is the state, unlike
		// in getLocation.
		String[] columns = { COLUMN_ID, COLUMN_STATE };
		Cursor cursor = database.query(TABLE_NAME, columns, null, null, null, null, null);
		
		if (cursor != null) {
			cursor.moveToFirst();
		}
		
		// An empty table gives an empty list, since a cursor with no rows reports isAfterLast as
		// true.
		while (!cursor.isAfterLast()) {
			list.add(new StateLocation(cursor.getString(1), cursor.getInt(0)));
			cursor.moveToNext();
		}
		cursor.close();
		
		return list;
	}
}
