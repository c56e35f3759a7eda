package com.evrolin.birthdayprayerwishes;

/**
 * One new-month message.
 */
public class SharinzData {
    private final String message;

    public SharinzData(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
