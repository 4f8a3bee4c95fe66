/*
 * Holds one practice test entry as a serializable value: a display name, a question count and a
 * result, all kept as strings, plus the test and location ids. The two ids are fixed at
 * construction, while the name, count, result and done flag can be changed later through setters.
 */
package com.jalvidor.learndriving.base;

import java.io.Serializable;

public class PracticeTest implements Serializable {
	
	private String nameTest;
	private String numQues;
	private String result;
	private int idTest;
	private int idLocation;
	
	private boolean isDid;
	
	public PracticeTest(String nameTest, String numQues, String result,
			int idTest, int idLocation) {
		super();
		this.nameTest = nameTest;
		this.numQues = numQues;
		this.result = result;
		this.idTest = idTest;
		this.idLocation = idLocation;
		// Every new entry starts as not done, and only setDid changes that.
		this.isDid = false;
	}

	public String getNameTest() {
		return nameTest;
	}

	public void setNameTest(String nameTest) {
		this.nameTest = nameTest;
	}

	public String getNumQues() {
		return numQues;
	}

	public void setNumQues(String numQues) {
		this.numQues = numQues;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getIdTest() {
		return idTest;
	}
	
	public int getIdLocation() {
		return idLocation;
	}

	public boolean isDid() {
		return isDid;
	}

	public void setDid(boolean isDid) {
		this.isDid = isDid;
	}
	
	
}
