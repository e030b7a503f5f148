package com.minonia.android.messages.application.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.minonia.android.messages.application.SmsMessageSender;
import com.minonia.android.messages.application.exceptions.MmsException;

/**
 * The app's SENDTO target while it is the default SMS app: sends the given text ("sms_body") to the
 * smsto: address and closes.
 */
public class ComposeSmsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String body = getIntent().getStringExtra("sms_body");
        if (data != null && body != null && body.length() > 0) {
            String address = data.getSchemeSpecificPart();
            try {
                new SmsMessageSender(this, address.split(","), body, -1L).sendMessage(0L);
            } catch (MmsException e) {
                // nothing to send
            }
        }
        finish();
    }
}
