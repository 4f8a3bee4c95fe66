/*
 * Pairs a stored question with a user's answer state, and converts it to and from a compact JSON
 * object. toJsonObject writes the question id and the three answer fields under short keys. The
 * JSON constructor reads those same keys back and fetches the question again by id through
 * QuestionDatasource, so the question table must still hold that id.
 */
package com.jalvidor.learndriving.base;

import android.content.Context;

import com.jalvidor.learndriving.database.Question;
import com.jalvidor.learndriving.database.QuestionDatasource;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionTest {
	private Question question;
	private boolean isChoice,isRight;
	private int ansChoice;
	
	/**
	 * isRight is not taken here, so it starts false until setRight is called.
	 */
	public QuestionTest(Question question, boolean isChoice, int ansChoice) {
		super();
		this.question = question;
		this.isChoice = isChoice;
		this.ansChoice = ansChoice;
	}
	
	public QuestionTest(JSONObject json ,Context context) {
	
		try {
			isChoice = json.getBoolean("iC");
			isRight = json.getBoolean("iR");
			ansChoice = json.getInt("iA");
			int id = json.getInt("id");
			question = QuestionDatasource.getInstance(context).getQuestion(id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Question getQuestion() {
		return question;
	}

	public boolean isChoice() {
		return isChoice;
	}

	public int getAnsChoice() {
		return ansChoice;
	}

	public boolean isRight() {
		return isRight;
	}

	public void setChoice(boolean isChoice) {
		this.isChoice = isChoice;
	}

	public void setAnsChoice(int ansChoice) {
		this.ansChoice = ansChoice;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", question.getIdQues());
			json.put("iC", isChoice);
			json.put("iR", isRight);
			json.put("iA", ansChoice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
}
