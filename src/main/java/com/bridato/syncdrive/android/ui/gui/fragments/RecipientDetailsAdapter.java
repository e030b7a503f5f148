package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonia.containers.contacts.ContactData;

import java.util.List;

/**
 * The recipients chosen for a share or a groupspace: a row each, with the contact's photo and a
 * button that takes the recipient off the list.
 */
public class RecipientDetailsAdapter extends ArrayAdapter<Object> {

    private final int resource;
    private final RecipientDetailsHandler handler;
    private final List<Object> recipients;

    public RecipientDetailsAdapter(Context context, int resource, RecipientDetailsHandler handler, List<Object> recipients) {
        super(context, resource, recipients);
        this.resource = resource;
        this.handler = handler;
        this.recipients = recipients;
    }

    public final List<Object> getRecipients() {
        return recipients;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        handler.refreshAdapter();
    }

    /** A recipient added: the screen updates what depends on the list, such as its share button. */
    @Override
    public void add(Object recipient) {
        super.add(recipient);
        handler.notifyDataChanged();
    }

    public void removeRecipient(Object recipient) {
        remove(recipient);
        handler.notifyDataChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        final Object recipient = getItem(position);
        TextView name = (TextView) view.findViewById(android.R.id.text1);
        ImageView photo = (ImageView) view.findViewById(android.R.id.icon);
        if (recipient instanceof ContactData) {
            ContactData contact = (ContactData) recipient;
            name.setText(label(contact));
            if (photo != null) {
                handler.onContactPhotoSet(photo, contact);
            }
        } else {
            name.setText(String.valueOf(recipient));
        }
        View remove = view.findViewById(android.R.id.button1);
        if (remove != null) {
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeRecipient(recipient);
                }
            });
        }
        return view;
    }

    /** A recipient's name, else its first and last names, else its email or number (a member read from the service). */
    private static String label(ContactData contact) {
        String fullName = ((contact.getFirstName() == null ? "" : contact.getFirstName()) + " "
                + (contact.getLastName() == null ? "" : contact.getLastName())).trim();
        for (String label : new String[] {contact.getName(), contact.getDisplayName(), fullName, contact.getEmail(),
                contact.getShareEmail(), contact.getMsisdn(), contact.getPhoneNumber(), contact.getShareNumber()}) {
            if (!TextUtils.isEmpty(label)) {
                return label;
            }
        }
        return "";
    }

    /**
     * The screen that owns the list.
     */
    public interface RecipientDetailsHandler {

        /** Loads the contact's photo into the view. */
        void onContactPhotoSet(ImageView imageView, ContactData contactData);

        /** The names already chosen, so a contact is not chosen twice. */
        List<String> getRecipientNames();

        /** The list changed. */
        void notifyDataChanged();

        void refreshOptionsMenu();

        /** The rows changed; a screen that shows the list among other sections rebuilds them. */
        default void refreshAdapter() {
        }
    }
}
