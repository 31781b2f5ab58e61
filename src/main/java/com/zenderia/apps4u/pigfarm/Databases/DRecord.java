/*
 * Plain data holder for one row of the diseases table, which pairs a disease (DId, name, image
 * reference, description, prevention) with one of its symptoms (SId, name, body part, description,
 * weight). DiseasesDBSQLiteHelper builds it through the full constructor before inserting and
 * through setters when reading. Each query sets only the fields it selects and leaves the rest at
 * null or 0.
 */
package com.zenderia.apps4u.pigfarm.Databases;

public class DRecord {
    /**
     * This is the row id. The full constructor leaves it at 0, and only setId changes it.
     */
    private int id;
    private int DId;
    private String Disease;
    private String Imgurl;
    private String DDesc;
    private String DPrev;
    private int SId;
    private String Symptom;
    private String Part;
    private String SDesc;
    private String SWeight;
    public DRecord() {}
    public DRecord(int DId,String Disease, String Imgurl,String DDesc,String DPrev,int SId,String Symptom,String Part, String SDesc,String SWeight) {
        this.DId = DId;
        this.Disease = Disease;
        this.Imgurl = Imgurl;
        this.DDesc = DDesc;
        this.DPrev = DPrev;
        this.SId = SId;
        this.Symptom = Symptom;
        this.Part = Part;
        this.SDesc = SDesc;
        this.SWeight = SWeight;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDId() {
        return DId;
    }

    public void setDId(int DId) {
        this.DId = DId;
    }

    public String getDisease() {
        return Disease;
    }

    public void setDisease(String Disease) {
        this.Disease = Disease;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public void setImgurl(String Imgurl) {
        this.Imgurl = Imgurl;
    }
    public String getDDesc() {
        return DDesc;
    }

    public void setDDesc(String DDesc) {
        this.DDesc = DDesc;
    }
    /**
     * The prevention accessors are backed by DPrev, so their names differ from the field.
     */
    public String getPrevention() {
        return DPrev;
    }

    public void setPrevention(String Prevention) {
        this.DPrev = Prevention;
    }

    public int getSId() {
        return SId;
    }

    public void setSId(int SId) {
        this.SId = SId;
    }

    public String getSymptom() {
        return Symptom;
    }

    public void setSymptom(String Symptom) {
        this.Symptom = Symptom;
    }

    public String getPart() {
        return Part;
    }

    public void setPart(String Part) {
        this.Part = Part;
    }
    public String getSDesc() {
        return SDesc;
    }

    public void setSDesc(String SDesc) {
        this.SDesc = SDesc;
    }
    /**
     * The weight accessors are backed by SWeight and keep it as text, matching the TEXT weight
     * column.
     */
    public String getWeight() {
        return SWeight;
    }

    public void setWeight(String SWeight) {
        this.SWeight = SWeight;
    }
}
