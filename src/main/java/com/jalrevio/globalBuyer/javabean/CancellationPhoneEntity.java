/*
 * Two-string reply holder with getters only, so both values come from parsing and stay null when
 * the reply leaves them out.
 */
package com.jalrevio.globalBuyer.javabean;

/**
 * Reply of the account-cancellation lookup: message holds the phone number shown to the user and
 * data its dialling prefix.
 */
public class CancellationPhoneEntity {

    private String message;
    private String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
