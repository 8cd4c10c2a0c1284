/*
 * Holds one database row's id, key and value; only the value can be read back, and ContentActivity
 * joins the values of the rows sharing an examination key.
 */
package com.melrifen.khmergk.model;

/** A row of the database table tbldic. */
public class Item {
    private int id;
    private String key;
    private String value;

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
