/*
 * Each of the three buttons is resolved into the buttons array the first time a setter touches it,
 * so a button is taken from the layout or made only when needed. Labelled setters go through show,
 * which resolves the button, relabels it when a label is given, attaches the listener and makes it
 * visible. Listener-only setters go through listen, and the several names for one action all end
 * in these two methods. A listener given as Object is attached only when it is a
 * View.OnClickListener; any other value leaves the button as it was.
 */
package com.minonia.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridato.syncdrive.android.ui.R;

/**
 * A dialog's row of buttons: positive (also "first"), negative (also "second") and neutral. A layout
 * may hold them as child Buttons, in that order and with the ids its screen checks; the missing ones
 * are made here. A button shows once a set...Button method is called for it; the listener-only
 * setters leave it as it is.
 */
public class DialogButtons extends LinearLayout {

    /**
     * Indexes into buttons, DEFAULT_IDS and DEFAULT_LABELS; the loops walk POSITIVE through
     * NEUTRAL, so the three must stay 0, 1 and 2.
     */
    private static final int POSITIVE = 0;
    private static final int NEGATIVE = 1;
    private static final int NEUTRAL = 2;
    private static final int[] DEFAULT_IDS = {R.id.positive_button, R.id.negative_button, R.id.dialog_button_neutral};
    /**
     * Texts of made buttons, by the same index; a label passed to show replaces them.
     */
    private static final int[] DEFAULT_LABELS = {android.R.string.ok, android.R.string.cancel, android.R.string.no};

    private final Button[] buttons = new Button[3];

    public DialogButtons(Context context) {
        super(context);
    }

    public DialogButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lookup order: the cache, then a child already carrying the default id, then the which-th
     * Button child without one of those ids, then a new button. Example: a layout with two plain
     * Buttons gives them to positive and negative, and neutral is made here.
     */
    private Button button(int which) {
        if (buttons[which] == null) {
            // A button made here earlier is found by its id; the layout's own buttons by their order.
            View made = findViewById(DEFAULT_IDS[which]);
            if (made instanceof Button) {
                buttons[which] = (Button) made;
            }
            int found = 0;
            for (int i = 0; buttons[which] == null && i < getChildCount(); i++) {
                View child = getChildAt(i);
                // found counts only Buttons without a default id, so buttons made here do not
                // shift which layout Button an index gets.
                if (child instanceof Button && !isMadeHere(child) && found++ == which) {
                    buttons[which] = (Button) child;
                }
            }
            if (buttons[which] == null) {
                Button button = new Button(getContext());
                button.setId(DEFAULT_IDS[which]);
                button.setText(DEFAULT_LABELS[which]);
                // Made buttons start hidden and only show makes one visible, so setting just a
                // listener on it leaves it unseen.
                button.setVisibility(View.GONE);
                // Zero width with weight 1 lets weighted buttons share the row's width equally;
                // the new button goes after the existing children.
                addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                buttons[which] = button;
            }
        }
        return buttons[which];
    }

    private static boolean isMadeHere(View view) {
        for (int id : DEFAULT_IDS) {
            if (view.getId() == id) {
                return true;
            }
        }
        return false;
    }

        private void show(int which, CharSequence label, Object listener) {
        Button button = button(which);
        // A null label keeps the current text: the layout's own, or the default for a made button.
        if (label != null) {
            button.setText(label);
        }
        listen(which, listener);
        button.setVisibility(View.VISIBLE);
    }

    private void listen(int which, Object listener) {
        if (listener instanceof View.OnClickListener) {
            button(which).setOnClickListener((View.OnClickListener) listener);
        }
    }

    private void listenAll(Object listener) {
        // Resolving each index here can make hidden buttons for the ones the layout lacks.
        for (int which = POSITIVE; which <= NEUTRAL; which++) {
            listen(which, listener);
        }
    }

    public void setPositiveButton(CharSequence label, Object listener) {
        show(POSITIVE, label, listener);
    }

    public void setPositiveButton(String label, Object listener) {
        show(POSITIVE, label, listener);
    }

    public void setPositiveButton(Object listener) {
        show(POSITIVE, null, listener);
    }

    public void setFirstButton(String label, Object listener) {
        show(POSITIVE, label, listener);
    }

    public void setNegativeButton(CharSequence label, Object listener) {
        show(NEGATIVE, label, listener);
    }

    public void setNegativeButton(String label, Object listener) {
        show(NEGATIVE, label, listener);
    }

    public void setNegativeButton(Object listener) {
        show(NEGATIVE, null, listener);
    }

    public void setSecondButton(String label, Object listener) {
        show(NEGATIVE, label, listener);
    }

    public void setNeutralButton(CharSequence label, Object listener) {
        show(NEUTRAL, label, listener);
    }

    public void setPositiveButtonListener(Object listener) {
        listen(POSITIVE, listener);
    }

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        listen(POSITIVE, listener);
    }

    public void setNegativeButtonListener(Object listener) {
        listen(NEGATIVE, listener);
    }

    public void setOnNegativeClickListener(View.OnClickListener listener) {
        listen(NEGATIVE, listener);
    }

    /** The cancelling button is the negative one. */
    public void setCancelListener(Object listener) {
        listen(NEGATIVE, listener);
    }

    public void setButtonsClickListener(View.OnClickListener listener) {
        listenAll(listener);
    }

    public void setClickListener(Object listener) {
        listenAll(listener);
    }

    public void setButtonClickListener(Object listener) {
        listenAll(listener);
    }

    public void setOnButtonClickListener(Object listener) {
        listenAll(listener);
    }

    public void setButtonsEnabled(boolean enabled) {
        for (int which = POSITIVE; which <= NEUTRAL; which++) {
            // Like listenAll, this makes hidden buttons for any the layout lacks, since button()
            // creates them on demand.
            button(which).setEnabled(enabled);
        }
    }
}
