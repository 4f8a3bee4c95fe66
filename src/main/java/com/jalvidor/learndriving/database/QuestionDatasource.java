/*
 * Builds Question objects from rows of the question table, using MySQLiteHelper's shared handle.
 * getInstance keeps one datasource and rebuilds it once that handle is closed. getQuestion fetches
 * one row by id, and getListQuestionForTest pages through one location's questions with an offset
 * and a count. Both readers use fixed column positions, so the table must keep the column order
 * listed in allColumns.
 */
package com.jalvidor.learndriving.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class QuestionDatasource {

	/**
	 * Static and shared with the other datasources through MySQLiteHelper.getInstance.
	 */
	private static MySQLiteHelper dbHelper;
	private SQLiteDatabase database;
	public static final String TABLE_NAME = "question";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_QUES = "ques";
	public static final String COLUMN_CASE_ANS = "caseAns";
	public static final String COLUMN_ANS = "ans";
	public static final String COLUMN_ANS_INDEX = "ansIndex";
	public static final String COLUMN_IMG = "img";
	public static final String COLUMN_EXP = "exp";
	public static final String COLUMN_ID_LOCATION = "idLocation";

	private static QuestionDatasource instance;
	Context context;
	
	private String[] allColumns = { COLUMN_ID, COLUMN_QUES, COLUMN_CASE_ANS, COLUMN_ANS, COLUMN_ANS_INDEX, COLUMN_IMG, COLUMN_EXP, COLUMN_ID_LOCATION };

	public QuestionDatasource(Context context) {
		dbHelper = MySQLiteHelper.getInstance(context);
		database = MySQLiteHelper.getInstance(context).getDataBase();
		this.context = context;
	}
	
	public static QuestionDatasource getInstance(Context context) {
		
		// A datasource whose handle was closed, by its own close() or another's, is made anew.
		if (instance == null || !instance.database.isOpen()) {
			instance = new QuestionDatasource(context);
		}
		
		return instance;
				
	}

	/**
	 * Closes the helper that every datasource shares, so the location and test singletons also see
	 * a closed handle and are rebuilt on their next getInstance.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Get question by id in database
	 */
	public Question getQuestion(int id) {
		Cursor cursor = database.query(TABLE_NAME, null, COLUMN_ID + " = ?", new String[] {String .valueOf(id)}, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		// Positions are 0 id, 1 ques, 2 caseAns, 4 ansIndex, 5 img and 6 exp; column 3 (ans) is
		// not read. A row with this id is expected.
		Question question = new Question(cursor.getString(1), cursor.getInt(4), cursor.getString(2), cursor.getString(5), cursor.getString(6), cursor.getInt(0));
		cursor.close();
		return question;
		
	}

	public List<Question> getListQuestionForTest(int id, int index, int num) {
		List<Question> list = new ArrayList<Question>();
		
		// LIMIT index,num skips index rows and returns at most num rows. For example, index 20
		// with num 10 gives that location's rows 21 to 30, in the order SQLite returns them.
		String sql = "SELECT * FROM question where idLocation =\'" + String.valueOf(id) + "\' limit " + String.valueOf(index) + "," + String.valueOf(num);
		
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		// A location with no questions, or an offset past the end, gives an empty list.
		while (!cursor.isAfterLast()) {
			list.add(new Question(cursor.getString(1), cursor.getInt(4), cursor.getString(2), cursor.getString(5), cursor.getString(6), cursor.getInt(0)));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
}
