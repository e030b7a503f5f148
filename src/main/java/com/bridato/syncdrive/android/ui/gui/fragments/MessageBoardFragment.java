package com.bridato.syncdrive.android.ui.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.ui.R;

import javax.inject.Inject;

/**
 * The bar above a screen's content that tells the user the app is offline and shows what is kept
 * on the device; it hides itself when the network comes back.
 */
public class MessageBoardFragment extends AbstractBaseFragment implements OfflineModeManager.OnAppNetworkChangedListener {

    @Inject
    OfflineModeManager mOfflineModeManager;

    private TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_board, container, false);
        messageView = (TextView) view.findViewById(R.id.message_board_text);
        updateVisibility();
        return view;
    }

    @Override
    public void onAppNetworkChanged() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateVisibility();
                }
            });
        }
    }

    private void updateVisibility() {
        if (messageView != null) {
            messageView.setVisibility(mOfflineModeManager.shouldShowMessageBoard() ? View.VISIBLE : View.GONE);
        }
    }
}
