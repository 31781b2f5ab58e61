/*
 * Plain data holder with Name, Range, Desc, CAmount, CName and CPrice as strings, plus an int row
 * id and a double total. The full constructor sets only the string fields. id and total start at 0
 * and change only through their setters.
 */
package com.zenderia.apps4u.pigfarm.Databases;

public class FRecord {
    /**
     * Two identifiers differ only by case: int id goes through setid/getid and String Id through
     * setId/getId. A call with the wrong capitalisation reaches the other field, or fails to
     * compile when the types do not match.
     */
    private int id;
    private String Id;
    private String Name;
    private String Range;
    private String Desc;
    private String CAmount;
    private String CName;
    private String CPrice;
    /**
     * total is not derived from CAmount or CPrice in this class; it stays 0.0 until setTotal is
     * called.
     */
    private double total;
    public FRecord() {}
    public FRecord(String Id,String Name,String Range,String Desc,String CAmount,String CName,String CPrice) {
        this.Id = Id;
        this.Name = Name;
        this.Range = Range;
        this.Desc = Desc;
        this.CAmount = CAmount;
        this.CName = CName;
        this.CPrice = CPrice;
    }

    public void setid(int id) {
        this.id = id;
    }

    public int getid() {
        return id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String Range) {
        this.Range = Range;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getCAmount() {
        return CAmount;
    }

    public void setCAmount(String CAmount) {
        this.CAmount = CAmount;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public String getCPrice() {
        return CPrice;
    }

    public void setCPrice(String CPrice) {
        this.CPrice = CPrice;
    }
    public double getTotal() {
        return total;
    }
    public void setTotal(double total) {
        this.total = total;
    }
}
