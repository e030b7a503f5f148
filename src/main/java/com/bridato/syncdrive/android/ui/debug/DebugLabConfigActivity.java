/*
 * Debug screen that lists labs read from five parallel string-array resources and lets the user
 * switch to one. onCreate shows the list in a RecyclerView whose adapter tracks the tapped row,
 * then enables Apply and Cancel two seconds later. Apply saves the selected lab's name and three
 * URLs through LabConfigHelper. It then stops the engine, removes the account, clears a stored
 * status code, marks the user logged out and runs a logout task with a reset. Cancel only closes
 * the screen.
 */
package com.bridato.syncdrive.android.ui.debug;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.homescreen.SpacesItemDecoration;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.minonia.android.dagger.tools.InjectedAppCompatActivity;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DebugLabConfigActivity extends InjectedAppCompatActivity
  implements View.OnClickListener, Constants
{

    @Inject
    Log mLog;

    @Inject
    Engine mEngine;

    @Inject
    NabUiUtils mNabUiUtils;

    @Inject
    AuthenticationStorage mAuthenticationStorage;

    @Inject
    LogOutTaskFactory mLogOutTaskFactory;

    @Inject
    LabConfigHelper mLabConfigHelper;

    @Inject
    AccountManagerUtils mAccountManagerUtils;

    /**
     * Created along with the activity, so it posts to the thread that constructs the activity,
     * where touching its views is allowed.
     */
    private final Handler handler = new Handler();

    private RecyclerView labsRecyclerView;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_lab_config);
        labsRecyclerView = ((RecyclerView)findViewById(R.id.labs_recycler_view));
        labsRecyclerView.addItemDecoration(new SpacesItemDecoration(5));
        labsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Selection starts at row 0, so Apply without a tap uses the first lab.
        labsRecyclerView.setAdapter(new DebugLabConfigActivity$LabsRecyclerAdapter(this, createLabItems(), 0));
        Button button = (Button)findViewById(R.id.apply_button);
        if (button != null)
            button.setOnClickListener(this);
        Button button1 = (Button)findViewById(R.id.cancel_button);
        if (button1 != null)
            button1.setOnClickListener(this);
        // Enable both buttons after a short delay
        this.handler.postDelayed(new Runnable()
        {
            public void run()
            {
                Button button = (Button)findViewById(R.id.apply_button);
                if (button != null)
                    button.setEnabled(true);
                button = (Button)findViewById(R.id.cancel_button);
                if (button != null)
                    button.setEnabled(true);
            }
        }
        , 2000L);
    }

    private List<DebugLabConfigActivity$LabItem> createLabItems()
    {
        List<DebugLabConfigActivity$LabItem> list = new ArrayList<DebugLabConfigActivity$LabItem>();
        String[] nameArray = getResources().getStringArray(R.array.lab_names);
        String[] descriptionArray = getResources().getStringArray(R.array.lab_descriptions);
        String[] sncArray = getResources().getStringArray(R.array.lab_snc_urls);
        String[] baseArray = getResources().getStringArray(R.array.lab_base_urls);
        String[] countlyArray = getResources().getStringArray(R.array.lab_countly_urls);
        // The five arrays are matched by index, so all must share one length. If any differs, for
        // example three names but two descriptions, the list stays empty and no lab can be
        // applied.
        if ((nameArray.length == descriptionArray.length) && (nameArray.length == sncArray.length) && (nameArray.length == baseArray.length) && (nameArray.length == countlyArray.length))
            for (int i = 0; i < nameArray.length; ++i)
                list.add(new DebugLabConfigActivity$LabItem(this, nameArray[i], descriptionArray[i], sncArray[i], baseArray[i], countlyArray[i]));
        return list;
    }

    public void onClick(View view)
    {
        if (view.getId() == R.id.apply_button)
        {
            // The chosen lab's servers are the ones the next session configures itself from.
            DebugLabConfigActivity$LabsRecyclerAdapter adapter = (DebugLabConfigActivity$LabsRecyclerAdapter) labsRecyclerView.getAdapter();
            // Rebuilds the list from the same resources in the same order, so the adapter's
            // position indexes it exactly as it indexed the displayed rows.
            List<DebugLabConfigActivity$LabItem> labs = createLabItems();
            // An out-of-range position, such as -1 or any position on an empty list, skips saving
            // a lab, yet the logout steps below still run.
            if (adapter.selectedPosition >= 0 && adapter.selectedPosition < labs.size()) {
                DebugLabConfigActivity$LabItem lab = labs.get(adapter.selectedPosition);
                mLabConfigHelper.setLabConfig(lab.name, lab.sncUrl, lab.baseUrl, lab.countlyUrl);
            }
            // Reset the current session state, then log out
            mEngine.stopEngineIfRunning();
            mAccountManagerUtils.removeAccount();
            // commit writes the removal synchronously, so it is stored before the logout task
            // starts.
            mNabUiUtils.getNabPreferences().edit().remove("dvAccountStatusCode").commit();
            mAuthenticationStorage.setLoggedIn(false);
            // execute gets an empty Void array, so the task receives no arguments.
            mLogOutTaskFactory.createLogOutTaskWithNabReset(getApplicationContext(), true, new DebugLabConfigActivity$2(this, null), true)
                    .execute(new Void[0]);
        } else if (view.getId() == R.id.cancel_button)
            finish();

    }
}
