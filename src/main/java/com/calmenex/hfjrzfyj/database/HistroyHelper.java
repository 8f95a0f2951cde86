/*
 * Mutable holder that pairs an id with a date, both kept as strings and exposed through plain
 * getters and setters.
 */
package com.calmenex.hfjrzfyj.database;

public class HistroyHelper {
    String id, date;

    public HistroyHelper(String id, String date) {
        this.id = id;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
