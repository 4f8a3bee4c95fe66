/*
 * Row of the location table: a location's id, state name, summary text, total question count and
 * pass score, exposed through getters only.
 */
package com.jalvidor.learndriving.database;

public class Location {
	private int idLocation;
	private String summary;
	private int totalQues;
	private int passScore;
	private String state;
	
	public int getIdLocation() {
		return idLocation;
	}
	public String getSummary() {
		return summary;
	}
	public int getTotalQues() {
		return totalQues;
	}
	public int getPassScore() {
		return passScore;
	}
	public String getState() {
		return state;
	}
	
	
	
	/**
	 * State is the last argument here, though it comes before summary in the table.
	 */
	public Location(int idLocation, String summary, int totalQues,
			int passScore, String state) {
		super();
		this.idLocation = idLocation;
		this.summary = summary;
		this.totalQues = totalQues;
		this.passScore = passScore;
		this.state = state;
	}
	
	
}
