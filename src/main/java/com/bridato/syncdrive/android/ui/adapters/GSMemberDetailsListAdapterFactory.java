package com.bridato.syncdrive.android.ui.adapters;

import java.util.HashMap;

/**
 * Makes the list adapter of a groupspace's members, keyed by the name each is shown under.
 */
public interface GSMemberDetailsListAdapterFactory {

    GroupSpaceMemberDetailsListAdapter create(HashMap<String, String> members);
}
