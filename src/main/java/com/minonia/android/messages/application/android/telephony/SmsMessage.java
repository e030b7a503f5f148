package com.minonia.android.messages.application.android.telephony;

/**
 * A received SMS, as the notification shows it.
 */
public class SmsMessage {

    public final android.telephony.SmsMessage wrappedMessage;

    public SmsMessage(android.telephony.SmsMessage wrappedMessage) {
        this.wrappedMessage = wrappedMessage;
    }
}
