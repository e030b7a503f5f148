package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.util.incompatibility.Incompatibility;
import com.bridato.syncdrive.android.ui.R;

/**
 * Shows an Incompatibility's icon and message with an action button. setIncompatibility must be
 * called before attach. One set later gets no callback, and its views stay unfilled until the view
 * is created again.
 */
public class IncompatibleAppFragment extends AbstractBaseFragment {

    ImageView iconView;
    TextView messageView;
    Button actionButton;

    Incompatibility incompatibility;

    public IncompatibleAppFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // With no container, no view is inflated and null is returned.
        if (container != null) {
            view = inflater.inflate(R.layout.bt, null);
        }
        if (view == null) {
            return null;
        }
        iconView = (ImageView) view.findViewById(R.id.gR);
        messageView = (TextView) view.findViewById(R.id.gS);
        actionButton = (Button) view.findViewById(R.id.gT);
        // Without an incompatibility the layout is shown as inflated, and the button has no
        // listener.
        if (incompatibility != null) {
            if (iconView != null && incompatibility.getIcon() != null) {
                iconView.setImageDrawable((Drawable) incompatibility.getIcon());
            }
            if (messageView != null && !TextUtils.isEmpty(incompatibility.getMessage())) {
                messageView.setText(incompatibility.getMessage());
            }
            if (actionButton != null) {
                actionButton.setOnClickListener(new ActionClickListener(this));
            }
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach runs only for a valid host. Any other activity fails attachment with
        // IllegalArgumentException.
        if (activity instanceof Incompatibility.Callback) {
            super.onAttach(activity);
            if (incompatibility != null) {
                incompatibility.listen((Incompatibility.Callback) activity);
            }
        } else {
            throw new IllegalArgumentException("Activity must implement " +
                    Incompatibility.Callback.class.getCanonicalName());
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, and only when an incompatibility was set.
        if (incompatibility != null) {
            incompatibility.stopListening();
        }
        super.onDestroy();
    }

    public final void setIncompatibility(Incompatibility incompatibility) {
        this.incompatibility = incompatibility;
    }

    /** The action button uninstalls the incompatible app. */
    static final class ActionClickListener implements View.OnClickListener {
        private final IncompatibleAppFragment fragment;

        ActionClickListener(IncompatibleAppFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (fragment.incompatibility != null) {
                fragment.incompatibility.uninstall();
            }
        }
    }

}
