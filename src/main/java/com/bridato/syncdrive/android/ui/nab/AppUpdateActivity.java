/*
 * Screen that tells the user an app update is available or required and opens the update link.
 * onCreate picks the message text from the mandatory flag in the launching intent and resolves the
 * URL from the intent or, failing that, from saved preferences. The button handler set up in
 * initView reads that URL only when tapped.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.bridato.syncdrive.android.model.util.UpgradeMessageHelper;
import com.bridato.syncdrive.android.ui.R;

import java.util.Locale;

import javax.inject.Inject;

public class AppUpdateActivity extends NabBaseActivity {

    @Inject
    ApiConfigUpdater mApiConfigUpdater;

    String updateUrl = null;
    boolean optionalUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.l);
        TextView instructions = (TextView) findViewById(R.id.iD);
        // An absent extra defaults to false, so the update counts as optional unless the sender
        // marks it mandatory; the helper receives the negation back as the mandatory flag.
        optionalUpdate = !this.getIntent().getBooleanExtra("mandatory_update", false);
        UpgradeMessageHelper messageHelper = new UpgradeMessageHelper(mApiConfigUpdater,
                                                                      !optionalUpdate,
                                                                      Locale.getDefault().toString(),
                                                                      getString(R.string.kS),
                                                                      getString(R.string.mi));
        instructions.setText(messageHelper.getMessage());

        // The intent value wins over the stored one; if neither source has it, updateUrl stays
        // null.
        if (getIntent().hasExtra("failure.updUrl"))
            updateUrl = getIntent().getStringExtra("failure.updUrl");
        else {
            SharedPreferences sp = getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);

            if(sp.contains("failure.updUrl")) {
                updateUrl = sp.getString("failure.updUrl", null);
            }
        }

    }

    @Override
    public void initView() {
        Button updateBtn = (Button) findViewById(R.id.nk);
        updateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no URL the tap does nothing and the user stays on this screen.
                if (updateUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(updateUrl));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consume the back button so this screen cannot be dismissed with it.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
