/*
 * Holds one saved test: its id, location, index within that location, pass score, and its question
 * list as a JSON string. The string is parsed only on request: loadQuestionList turns each array
 * element into a QuestionTest, which fetches its question from the database. strQuesList and
 * questionList are kept apart, so changing one does not update the other.
 */
package com.jalvidor.learndriving.database;

import android.content.Context;

import com.jalvidor.learndriving.base.QuestionTest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Test {

	private int id, idLocation;
	private int indexTest;
	private int passScore;
	private String strQuesList;
	
	private ArrayList<QuestionTest> questionList;
	
	public Test(int id, int idLocation, int indexTest, int passScore,
			String strQuesList) {
		super();
		this.id = id;
		this.idLocation = idLocation;
		this.indexTest = indexTest;
		this.passScore = passScore;
		this.strQuesList = strQuesList;
		
		this.questionList = new ArrayList<QuestionTest>();
	}

	/**
	 * Each call appends to the list, so a second call duplicates the items. A parse error stops
	 * the loop but keeps the items already added.
	 */
	public void loadQuestionList(Context context) {
		
		try {
			JSONArray jsonArray = new JSONArray(strQuesList);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				QuestionTest item = new QuestionTest(json,context);
				questionList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdLocation() {
		return idLocation;
	}

	public int getIndexTest() {
		return indexTest;
	}

	public int getPassScore() {
		return passScore;
	}

	public ArrayList<QuestionTest> getQuestionList() {
		return questionList;
	}

	public String getStrQuesList() {
		return strQuesList;
	}

	public void setPassScore(int passScore) {
		this.passScore = passScore;
	}

	public void setStrQuesList(String strQuesList) {
		this.strQuesList = strQuesList;
	}
	
	
	
	
}
