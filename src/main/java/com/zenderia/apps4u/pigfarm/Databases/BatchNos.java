/*
 * Plain holder that pairs a row id with a batch number string; the two-argument constructor passes
 * both values through the setters.
 */
package com.zenderia.apps4u.pigfarm.Databases;

public class BatchNos {

    private  int Id;
    private String Number;

    public BatchNos() {
    }

    public BatchNos(int id, String number) {
        setId(id);
        setNumber(number);
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }
}
