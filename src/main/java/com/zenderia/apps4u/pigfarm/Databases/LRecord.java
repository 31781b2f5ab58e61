/*
 * Holds litter details as plain strings for the pig-farm database layer, with separate
 * constructors that each fill one subset: weaning counts, deaths with their cause and dates, or a
 * batch number with its litter name. Any field a constructor does not set stays null until a
 * setter fills it. In LitterNameDBSQLiteHelper only Id, litter and litter_name carry data: rows
 * are written from getLitter/getLitter_name, and records read back are built with the no-arg
 * constructor and filled through setters.
 */
package com.zenderia.apps4u.pigfarm.Databases;

public class LRecord {

    /**
     * Row id from the id column, set by the helper's readers. It stays 0 on any record built by
     * hand, and deleteLitterName uses it as the delete key.
     */
    private int Id;

    /**
     * Counts and amounts such as weaned_piglets or sales_amount are Strings too, so callers must
     * parse them before doing arithmetic.
     */
    private String date , sid ,bid , weaned_date , weaned_piglets , injection_date, sold_piglets, dead_piglets, death_cause, sales_amount,
                   status, piglets,live_piglets,litter , msdate , litter_name;

    /**
     * Used by the helper's read methods, which then fill Id, litter and litter_name one setter at
     * a time.
     */
    public LRecord() {

    }

    /**
     * The batch number is stored in the litter field, so getLitter returns it; there is no
     * separate batch field.
     */
    public LRecord(String batch_no, String weaned_piglets, String weaned_date) {

        this.litter = batch_no;
        this.weaned_piglets = weaned_piglets;
        this.weaned_date = weaned_date;

    }

    /**
     * short_date goes into date and msdate is kept beside it, so the same moment is held in two
     * forms.
     */
    public LRecord(String batch_no, String dead_piglets, String death_cause , String short_date , String msdate) {

        this.litter = batch_no;
        this.dead_piglets = dead_piglets;
        this.death_cause = death_cause;
        this.date = short_date;
        this.msdate = msdate;

    }
    /**
     * Same as the death form above but without a count, so dead_piglets stays null.
     */
    public LRecord(String batch_no, String death_cause , String short_date , String msdate) {

        this.litter = batch_no;
        this.death_cause = death_cause;
        this.date = short_date;
        this.msdate = msdate;

    }

    /**
     * Sets exactly the two fields that addLitterName writes as the batch_no and litter_name
     * columns.
     */
    public LRecord(String batch_no , String litter_name) {

        this.litter = batch_no;
        this.litter_name = litter_name;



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

    public String getDeath_cause() {
        return death_cause;
    }

    public void setDeath_cause(String death_cause) {
        this.death_cause = death_cause;
    }

    public String getSales_amount() {
        return sales_amount;
    }

    public void setSales_amount(String sales_amount) {
        this.sales_amount = sales_amount;
    }

    public String getLitter_name() {
        return litter_name;
    }

    public void setLitter_name(String litter_name) {
        this.litter_name = litter_name;
    }
}
