/*
 * Pairs a position string with a symptom string for one spinner choice; both start empty, so a
 * getter returns null only after its setter is given null.
 */
package com.zenderia.apps4u.pigfarm.Models;

public class SpinnerModel {
	private String position = "";
	private String symptom = "";
	
	public void setPosition(String _position) {
		this.position = _position;
	}
	
	public void setSymptom(String _symptom) {
		this.symptom = _symptom;
	} 
	
	public String getPosition() {
		return this.position;
	}
	
	public String getSymptom() {
		return this.symptom;
	}
}
