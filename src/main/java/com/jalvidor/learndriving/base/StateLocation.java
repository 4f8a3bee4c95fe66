package com.jalvidor.learndriving.base;

/**
 * A state as the picker lists it: its name and its location id.
 */
public class StateLocation {
	private String nameState;
	private int id;

	public StateLocation(String nameState, int id) {
		this.nameState = nameState;
		this.id = id;
	}

	public String getNameState() {
		return nameState;
	}

	public int getId() {
		return id;
	}
}
