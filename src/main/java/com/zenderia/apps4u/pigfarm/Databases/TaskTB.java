package com.zenderia.apps4u.pigfarm.Databases;

/**
 * Plain holder for one task. Fields stay null and id stays 0 until they are set, and nothing here
 * checks the dates or text.
 */
public class TaskTB  {

	private int id;
	/**
	 * Key strings kept as shared constants; this class never reads them itself.
	 */
	public static final String EXTRA_TASK_ID = "TASK_ID";
	public static final String EXTRA_TASK = "TASK";

	private String Entry,Activity,Type,date,description,dueDate;

	public TaskTB(){}

	public TaskTB(String entry, String date, String duedate, String description,String activity, String type) {

		Entry = entry;
		this.date = date;
		this.dueDate = duedate;
		this.description = description;
		this.Activity = activity;
		this.Type = type;
	}

	/**
	 * Leaves activity and type null, so toString prints "null" for both.
	 */
	public TaskTB(String entry, String date, String dueDate, String description) {

		Entry = entry;
		this.date = date;
		this.dueDate = dueDate;
		this.description = description;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param dueDate the dueDate to set
	 */
	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * @return the dueDate
	 */
	public String getDueDate() {
		return dueDate;
	}

	/**
	 * @param description the description to set
	 */
	public void setDesc(String description) {
		this.description = description;
	}
	/**
	 * @return the description
	 */
	public String getDesc() {
		return description;
	}

	/**
	 * @param entry the entry to set
	 */
	public void setEntry(String entry) {
		this.Entry = entry;
	}

	/**
	 * @return the entry
	 */
	public String getEntry() {
		return Entry;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}



	/**
	 * @param activity the activity to set
	 */
	public void setActivity(String activity) {
		this.Activity = activity;
	}

	/**
	 * @return the activity
	 */
	public String getActivity() {
		return Activity;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.Type = type;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return Type;
	}


	/**
	 * Lists every field. Unset ones print as "null", and id prints 0 if setId was never called.
	 */
	public String toString() {
		return "Task [id=" + id + ", entry=" + Entry + ", date=" + date + ", duedate=" + dueDate + ", description=" + description + ", activity=" + Activity + ", type=" + Type + "]";
	}


}
