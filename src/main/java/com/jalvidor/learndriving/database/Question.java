/*
 * Holds one question row: its text, the img and exp strings, its id, the index of the correct
 * answer, and the answer choices. The choices arrive as a JSON array string and are split into a
 * list in the constructor.
 */
package com.jalvidor.learndriving.database;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Question {
	private int idQues;
	private String ques;
	
	private int ansIndex;
	private String img;
	private String exp;
	
	private ArrayList<String> caseAns;
	
	public String getQues() {
		return ques;
	}
	
	public int getAnsIndex() {
		// An index past the end is clamped to the last choice and stored: with three choices, an
		// index of 5 becomes 2. With no choices it becomes -1.
		if (ansIndex >= caseAns.size()) {
			ansIndex = caseAns.size() - 1;
		}
		return ansIndex;
	}
	
	public String getImg() {
		return img;
	}
	
	public String getExp() {
		return exp;
	}
	
	public Question(String ques, int ansIndex, String caseAns, String img, String exp, int idQues) {
		super();
		
		this.ques = ques;
		this.ansIndex = ansIndex;
		this.img = img;
		this.exp = exp;
		this.idQues = idQues;
		
		this.caseAns = new ArrayList<String>();
		try {
			JSONArray json = new JSONArray(caseAns);
			
			for(int i = 0; i < json.length(); i++) {
				this.caseAns.add(json.getString(i));
			}
			
		} catch (JSONException e) {
			// Malformed JSON keeps any choices read before the error, so the list may be empty.
			e.printStackTrace();
		}
	}

	public int getIdQues() {
		return idQues;
	}

	public ArrayList<String> getCaseAns() {
		return caseAns;
	}
}
