/*
 * Immutable holder for one message string, which SharingAdapter shows and shares.
 */
package com.evrolin.birthdayprayerwishes;

/**
 * One new-month message.
 */
public class SharingData {
    private final String message;

    public SharingData(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
