/*
 * Holds litter sale and injection details as strings, with one constructor for a sale (count,
 * amount and two date forms) and one for an injection (count and date). Anything a constructor
 * does not set stays null until a setter fills it.
 */
package com.zenderia.apps4u.pigfarm.Databases;

public class LSRecord {

    /**
     * Defaults to 0, since neither constructor sets it; it only changes through setId.
     */
    private int Id;

    /**
     * Counts and sales amounts are kept as Strings, so callers must parse them; a field stays null
     * when the chosen constructor does not set it.
     */
    private String date , sold_piglets,injected_piglets, sales_amount,dead_piglets,injection_date,
                    status, piglets,piglets_bornalive ,live_piglets,litter ,piglets_bornadead , weaned_piglets , msdate ;


    public LSRecord() {

    }


    /**
     * short_date is stored in date and ms_date in msdate, so getDate returns the short form.
     */
    public LSRecord(String litter, String sold_piglets, String sales_amount, String short_date,String ms_date) {

        this.litter = litter;
        this.sold_piglets = sold_piglets;
        this.sales_amount = sales_amount;
        this.date = short_date;
        this.msdate = ms_date;

    }

    /**
     * Leaves the sale fields null; injection_date is the only date this form records.
     */
    public LSRecord(String litter, String injected_piglets, String injection_date) {

        this.litter = litter;
        this.injected_piglets = injected_piglets;
        this.injection_date = injection_date;

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSales_amount() {
        return sales_amount;
    }

    public void setSales_amount(String sales_amount) {
        this.sales_amount = sales_amount;
    }

    public String getMsdate() {
        return msdate;
    }

    public void setMsdate(String msdate) {
        this.msdate = msdate;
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

    public String getLive_piglets() {
        return live_piglets;
    }

    public void setLive_piglets(String live_piglets) {
        this.live_piglets = live_piglets;
    }

    public String getLitter() {
        return litter;
    }

    public void setLitter(String litter) {
        this.litter = litter;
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

    public String getInjected_piglets() {
        return injected_piglets;
    }

    public void setInjected_piglets(String injected_piglets) {
        this.injected_piglets = injected_piglets;
    }
}
