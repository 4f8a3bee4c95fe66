/*
 * Saves and reads tests in the test table through MySQLiteHelper's shared handle. getTest finds
 * one test by location and index, and getListTest lists every test of a location. addTest inserts
 * a row and writes the new id back into the Test, and updateTest rewrites the question list and
 * pass score by id. Tests built here still hold their questions as a JSON string, so
 * loadQuestionList must run before getQuestionList has any items.
 */
package com.jalvidor.learndriving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TestDatasource {

	/**
	 * Static and shared with the other datasources, so close() here closes their handle too.
	 */
	private static MySQLiteHelper dbHelper;
	private SQLiteDatabase database;
	public static final String TABLE_NAME = "test";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_LOCATION = "idLocation";
	public static final String COLUMN_INDEX_TEST = "indexTest";
	public static final String COLUMN_QUES_LIST = "quesList";
	public static final String COLUMN_PASS_SCORE = "passScore";

	private static TestDatasource instance;
	Context context;
	
	private String[] allColumns = { COLUMN_ID, COLUMN_LOCATION, COLUMN_INDEX_TEST, COLUMN_QUES_LIST, COLUMN_PASS_SCORE };

	public TestDatasource(Context context) {
		dbHelper = MySQLiteHelper.getInstance(context);
		database = MySQLiteHelper.getInstance(context).getDataBase();
		this.context = context;
	}
	
	public static TestDatasource getInstance(Context context) {
		
		// A datasource whose handle was closed, by its own close() or another's, is made anew.
		if (instance == null || !instance.database.isOpen()) {
			instance = new TestDatasource(context);
		}
		
		return instance;
				
	}

	public void close() {
		dbHelper.close();
	}

	public Test getTest(int idLocation, int indexTest) {

		// Columns are read by position: 0 id, 1 idLocation, 2 indexTest, 3 quesList, 4 passScore.
		// The constructor takes passScore (4) before quesList (3).
		Cursor cursor = database.query(TABLE_NAME, null, COLUMN_LOCATION + " = ? and " + COLUMN_INDEX_TEST + " = ?", new String[] {String .valueOf(idLocation), String.valueOf(indexTest)}, null, null, null);
		Test aTest = null;
		// When several rows match, the last one returned is used; with none, null is returned.
		if (cursor != null && cursor.moveToLast()) {
			aTest = new Test(
					cursor.getInt(0), 
					cursor.getInt(1), 
					cursor.getInt(2), 
					cursor.getInt(4), 
					cursor.getString(3)
					);
			
			Log.d("TestDatasource", "aTest " + aTest.getId());
			
		}
		cursor.close();
		
		return aTest;
	}

	public List<Test> getListTest(int idLocation) {
		List<Test> list = new ArrayList<Test>();
		
		Cursor cursor = database.query(TABLE_NAME, null, COLUMN_LOCATION + " = ?", new String[] {String .valueOf(idLocation)}, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		// A location with no tests gives an empty list.
		while (!cursor.isAfterLast()) {
			list.add(new Test(
					cursor.getInt(0), 
					cursor.getInt(1), 
					cursor.getInt(2), 
					cursor.getInt(4), 
					cursor.getString(3)
					));
			cursor.moveToNext();
		}
		cursor.close();
		
		return list;
	}

	/**
	 * The id column is not set, so the database assigns it, and the Test object takes that id.
	 * Returns true whatever insert reports.
	 */
	public boolean addTest(Test test) {
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_LOCATION, test.getIdLocation());
		values.put(COLUMN_INDEX_TEST, test.getIndexTest());
		values.put(COLUMN_QUES_LIST, test.getStrQuesList());
		values.put(COLUMN_PASS_SCORE, test.getPassScore());
		
		// insert returns the new row id, or -1 when it fails, and that value becomes the Test's
		// id.
		test.setId((int) database.insert(TABLE_NAME, null, values));
		
		return true;
	}

	public boolean updateTest(Test test) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_QUES_LIST, test.getStrQuesList());
		values.put(COLUMN_PASS_SCORE, test.getPassScore());
		
		
		
		// Location and index are left as they are. The result is true only when exactly one row
		// has the test's id, so an id that matches no row gives false.
		return database.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(test.getId())}) == 1;
	}
	
}
