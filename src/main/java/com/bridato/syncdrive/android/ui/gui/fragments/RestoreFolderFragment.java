/*
 * Shows a list of folders passed in the fragment arguments and hands the tapped folder to the host
 * activity. onCreate reads the visibility and the folder list from the arguments. onCreateView
 * inflates the layout, applies that visibility and wires the close button. onActivityCreated then
 * turns each folder's name and info into a row map for a SimpleAdapter. A tap inside the list is
 * forwarded to the activity only if the activity implements the selection listener type, and the
 * close button finishes the activity.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.dagger.tools.InjectedListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestoreFolderFragment extends InjectedListFragment
        implements View.OnClickListener {
    /**
     * Applied to the root view in onCreateView; stays VISIBLE when no arguments are given or the
     * "fragment_visibility" key is absent.
     */
    private int mVisibility = View.VISIBLE;
    private Button mBackButton;
    private ArrayList<RestoreUtils.MobileFolder> mFolders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mVisibility = args.getInt("fragment_visibility", View.VISIBLE);
            mFolders = args.getParcelableArrayList("folders");
        }
    }

    @SuppressLint("WrongConstant") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // With no container nothing is inflated and null is returned, so the close button is never
        // wired.
        if (container != null) {
            rootView = inflater.inflate(R.layout.restore_folder, null);
            rootView.setVisibility(mVisibility);
            mBackButton = (Button) rootView.findViewById(R.id.close_button);
            mBackButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<RestoreUtils.MobileFolder> folders = this.mFolders;
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        // Builds one row map per folder, in list order, so a list position equals the index in
        // mFolders that onListItemClick reads.
        int size = folders.size();
        for (int position = 0; position < size; position++) {
            RestoreUtils.MobileFolder folder = folders.get(position);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", folder.getName());
            map.put("info", folder.getInfo());
            data.add((HashMap<String, Object>) map);
        }
        // The "name" and "info" keys are paired by order with text1 and text2 in each row; a key
        // renamed here but not in the map above leaves that text empty.
        ListAdapter adapter = new SimpleAdapter(getActivity(), data, R.layout.restore_folder_item,
                new String[] {"name", "info"}, new int[] {android.R.id.text1, android.R.id.text2});
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The range check keeps the index valid for mFolders, for example position 3 with only 3
        // folders is ignored.
        if (position >= 0 && position < mFolders.size()) {
            RestoreUtils.MobileFolder folder = mFolders.get(position);
            FragmentActivity activity = getActivity();
            // If the activity does not implement the listener, the tap does nothing.
            if (activity instanceof RestoreFolderFragment$RestoreFolderSelectionListener) {
                ((RestoreFolderFragment$RestoreFolderSelectionListener) activity).onFolderSelected(folder);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Finishing needs an attached activity; when detached the click is dropped.
        if (v.getId() == R.id.close_button && getActivity() != null) {
            getActivity().finish();
        }
    }
}
