/*
 * Plain data holder for one record, with every value kept as a String except the int Id. Each
 * constructor fills only its own subset of fields and leaves the rest null, with Id staying 0, and
 * setters can fill the rest afterwards. SowServicingDBSQLiteHelper builds these objects from the
 * no-argument constructor plus setters when it reads rows, and it reads sid, bid, date, msdate,
 * status and Id back through the getters when it writes. No validation or conversion happens here,
 * so counts, weights and dates are whatever text the caller supplies.
 */
package com.zenderia.apps4u.pigfarm.Databases;

public class SRecord {
    /**
     * Stays 0 until setId is called. SowServicingDBSQLiteHelper fills it from the autoincrement id
     * column, and its updateRecord and deleteRecord match rows on this value.
     */
    private int Id ;
    /**
     * Only the three-argument constructor and the tip setters touch the tip fields. sid, bid,
     * date, msdate and status are the five values the servicing table stores.
     */
    private String tipCategory,tipSummary,tipDetails,
                    sid,bid,date,msdate,status;

    /**
     * Counts and weights are held as text, so callers must parse them before doing any arithmetic.
     */
    private String piglets,live_piglets,dead_piglets,sold_piglets,litter,
                    average_weight;

    private String weaned_piglets,weaned_date,injection_date ;

    private String pigid,imcome_type,number,details;

    private String record_type,death_cause;
    private String record_amount,record_detail;
    /**
     * Leaves every String null and Id at 0. The servicing helper's read methods start from this
     * and fill fields through setters.
     */
    public SRecord(){}
    /**
     * Parameters come in the order summary, details, category, which differs from the field
     * declaration order, so swapped arguments still compile.
     */
    public SRecord(String tipSummary,String tipDetails,String tipCategory){
        this.tipSummary=tipSummary;
        this.tipDetails=tipDetails;
        this.tipCategory=tipCategory;
    }
    /**
     * Fills exactly the five fields addRecord writes. A null in any of them breaks the table's NOT
     * NULL rule, so that insert adds no row.
     */
    public SRecord(String sid,String bid,String date,String msdate,String status){
        this.sid=sid;
        this.bid=bid;
        this.date=date;
        this.msdate=msdate;
        this.status=status;
    }

    /**
     * Leaves status null, so a record built only this way adds no row through addRecord unless
     * setStatus is called first.
     */
    public SRecord(String sid,String bid,String date,String msdate,String piglets,String live_piglets,String litter){
        this.sid=sid;
        this.bid=bid;
        this.date=date;
        this.msdate=msdate;
        this.piglets=piglets;
        this.live_piglets=live_piglets;
        this.litter=litter;
    }

    /**
     * All parameters are Strings, so Java picks a constructor by argument count alone. Four
     * arguments land here, five in the status constructor, six in the weaning one and seven in the
     * piglets one.
     */
    public SRecord( String litter,String average_weight,String date,String msdate){
        this.litter=litter;
        this.average_weight=average_weight;
        this.date=date;
        this.msdate=msdate;
    }
    /**
     * Argument order is weaned_piglets, weaned_date, average_weight, injection_date, sold_piglets,
     * dead_piglets. date and msdate stay null.
     */
    public SRecord(String weaned_piglets,String weaned_date, String average_weight, String injection_date,String sold_piglets,String dead_piglets){
        this.weaned_piglets=weaned_piglets;
        this.weaned_date=weaned_date;
        this.average_weight=average_weight;
        this.injection_date=injection_date;
        this.sold_piglets=sold_piglets;
        this.dead_piglets=dead_piglets;
    }

    public String getRecord_detail() {
        return record_detail;
    }

    public void setRecord_detail(String record_detail) {
        this.record_detail = record_detail;
    }

    public String getRecord_amount() {
        return record_amount;
    }

    public void setRecord_amount(String record_amount) {
        this.record_amount = record_amount;
    }

    public String getRecord_type() {
        return record_type;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getDeath_cause() {
        return death_cause;
    }

    public void setDeath_cause(String death_cause) {
        this.death_cause = death_cause;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPiglets() {
        return piglets;
    }

    public void setPiglets(String piglets) {
        this.piglets = piglets;
    }

    public String getLitter() {
        return litter;
    }

    public void setLitter(String litter) {
        this.litter = litter;
    }
    public String getLive_piglets() {
        return live_piglets;
    }

    public void setLive_piglets(String live_piglets) {
        this.live_piglets = live_piglets;
    }

    public String getMsdate() {
        return msdate;
    }

    public void setMsdate(String msdate) {
        this.msdate = msdate;
    }

    public String getWeaned_date() {
        return weaned_date;
    }

    public void setWeaned_date(String weaned_date) {
        this.weaned_date = weaned_date;
    }


    public String getWeaned_piglets() {
        return weaned_piglets;
    }

    public void setWeaned_piglets(String weaned_piglets) {
        this.weaned_piglets = weaned_piglets;
    }

    public String getAverage_weight() {
        return average_weight;
    }

    public void setAverage_weight(String average_weight) {
        this.average_weight = average_weight;
    }

    public String getInjection_date() {
        return injection_date;
    }

    public void setInjection_date(String injection_date) {
        this.injection_date = injection_date;
    }

    public String getSold_piglets() {
        return sold_piglets;
    }

    public void setSold_piglets(String sold_piglets) {
        this.sold_piglets = sold_piglets;
    }

    public String getDead_piglets() {
        return dead_piglets;
    }

    public void setDead_piglets(String dead_piglets) {
        this.dead_piglets = dead_piglets;
    }

    public String getImcome_type() {
        return imcome_type;
    }

    public void setImcome_type(String imcome_type) {
        this.imcome_type = imcome_type;
    }

    public String getPigid() {
        return pigid;
    }

    public void setPigid(String pigid) {
        this.pigid = pigid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTipDetails() {
        return tipDetails;
    }

    public void setTipDetails(String tipDetails) {
        this.tipDetails = tipDetails;
    }

    public String getTipSummary() {
        return tipSummary;
    }

    public void setTipSummary(String tipSummary) {
        this.tipSummary = tipSummary;
    }

    public String getTipCategory() {
        return tipCategory;
    }

    public void setTipCategory(String tipCategory) {
        this.tipCategory = tipCategory;
    }
}
