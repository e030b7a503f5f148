/*
 * On click, passes the captured item list and the fragment's query to the share options helper's
 * shareResources, together with the fragment's activity and the fragment itself.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;

import java.util.List;

class CursorDataViewFragment$8
    implements android.view.View.OnClickListener
{

    CursorDataViewFragment$8(CursorDataViewFragment fragment, List list)
    {
        super();
        this$0 = fragment;
        items = list;
    }

    public void onClick(View view)
    {
        // The cast requires queryDto to be a ShareResourcesQueryDto at click time, or it throws
        // ClassCastException.
        this$0.mShareOptionsHelper.shareResources(this$0.getActivity(), this$0, (ShareResourcesQueryDto)this$0.queryDto, items);
    }

    final CursorDataViewFragment this$0;
    final List items;
}
