/*
 * An IntentService that, for a RESPOND_VIA_MESSAGE intent with a recipient uri and non-empty text,
 * sends the text to each comma-separated address in the uri through SmsMessageSender.
 */
package com.minonia.android.messages.application.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.minonia.android.messages.application.SmsMessageSender;
import com.minonia.android.messages.application.exceptions.MmsException;

/**
 * Answers an incoming call with a text (RESPOND_VIA_MESSAGE) while the app is the default SMS app.
 */
public class NoConfirmationSendService extends IntentService {

    public NoConfirmationSendService() {
        super(NoConfirmationSendService.class.getName());
        // With redelivery the system restarts the service with the same intent if its process dies
        // before onHandleIntent returns.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !TelephonyManager.ACTION_RESPOND_VIA_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Uri data = intent.getData();
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (data == null || text == null || text.length() == 0) {
            return;
        }
        try {
            // An MmsException from the sender is dropped, and the intent counts as handled.
            new SmsMessageSender(this, data.getSchemeSpecificPart().split(","), text, -1L).sendMessage(0L);
        } catch (MmsException e) {
            // nothing to send
        }
    }
}
