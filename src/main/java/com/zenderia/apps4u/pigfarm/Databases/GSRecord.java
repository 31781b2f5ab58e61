/*
 * Plain holder for one getting-started row. It keeps the database row id separate from the gsId
 * stored in the gs_id column, and it also carries a heading, an image URL and a description that
 * GettingStartedDBSQLiteHelper copies to and from its table.
 */
package com.zenderia.apps4u.pigfarm.Databases;

public class GSRecord {

	//private variables
	private int id;
	private int gsId;
	private String gsHeading;
	private String gsImgurl;
	private String gsDescr;
	
	// Empty constructor
	public GSRecord(){
			
	}
		
	// constructor
	public GSRecord(int gsId,String gsHeading,String gsImgurl,String gsDescr)
	{
		
		// The row id is not set here; it stays 0 until setId is called, as the helper does when it
		// reads rows.
		this.gsId = gsId;
		this.gsHeading = gsHeading;
		this.gsImgurl = gsImgurl;
		this.gsDescr = gsDescr;		
	}
	
	public void setGSId(int gsId)
	{
		this.gsId = gsId;
	}
	
	public int getGSId()
	{
		return this.gsId;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public int getId()
	{
		return this.id;
	}
	
	public void setHeading(String gsHeading)
	{
		this.gsHeading = gsHeading;
	}
	
	public String getHeading()
	{
		return this.gsHeading;	
	}
	
	public void setImgurl(String gsImgurl)
	{
		this.gsImgurl = gsImgurl;
	}
	
	public String getImgurl()
	{
		return this.gsImgurl;
	}
	
	public void setDesc(String gsDescr)
	{
		this.gsDescr = gsDescr;
	}
	
	public String getDesc()
	{
		return this.gsDescr;
	}
	
	/**
	 * The helper's addRecord, getRecord, getAllRecords and deleteRecord log this text.
	 */
	@Override
    public String toString() {
    	return "Record [id=" + id + ", gs_id=" + gsId + ", gs_heading=" + gsHeading
    			+ ", gs_imgurl=" + gsImgurl + ", gs_descr=" + gsDescr + "]";
    }
}
