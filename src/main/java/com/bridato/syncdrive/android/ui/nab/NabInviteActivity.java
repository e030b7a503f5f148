package com.bridato.syncdrive.android.ui.nab;

import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.ui.R;

/**
 * Invites someone to the app: hands the invitation text to an app the user picks, then leaves.
 */
public class NabInviteActivity extends NabBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.nab_invite_message));
        startActivity(Intent.createChooser(send, getString(R.string.nab_invite_title)));
        finish();
    }
}
