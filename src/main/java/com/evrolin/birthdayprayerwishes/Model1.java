/*
 * Value holder for one row. CustomFilter1 matches on getTitle() alone, while the counter and icon
 * only travel with the row.
 */
package com.evrolin.birthdayprayerwishes;

/**
 * Row data: title and counter text plus an int icon. No setters, so values are fixed at
 * construction.
 */
public class Model1 {
    private String title;
    private String counter;
    private int icon;

    public Model1(String title, String counter, int icon) {
        this.title = title;
        this.counter = counter;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getCounter() {
        return counter;
    }

    public int getIcon() {
        return icon;
    }
}
