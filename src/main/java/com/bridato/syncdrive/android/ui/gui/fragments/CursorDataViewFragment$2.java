/*
 * Wraps the fragment's list adapter so an empty list shows a state view whose title and message
 * come from string resources. The share-list state message depends on the fragment's queryDto item
 * type. That type is read each time the view is bound, so a type change followed by a rebind
 * changes the message.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.views.StatesRecyclerAdapterWrapper;

 /**
  * Only emptyLayout reaches the wrapper constructor. The other two slots get 0, so loadingLayout and errorLayout have no effect.
  */
 class CursorDataViewFragment$2 extends StatesRecyclerAdapterWrapper
{

    CursorDataViewFragment$2(CursorDataViewFragment fragment, android.support.v7.widget.RecyclerView.Adapter adapter, int loadingLayout, int emptyLayout, int errorLayout)
    {
        super(adapter, 0, emptyLayout, 0);
        this$0 = fragment;
    }

    /**
     * Fills the empty state with fixed texts that do not depend on the query's item type.
     */
    protected final void bindEmptyView(RecyclerView.ViewHolder viewholder)
    {
        ((TextView)viewholder.itemView.findViewById(R.id.state_title)).setText(R.string.empty_list_title);
        ((TextView)viewholder.itemView.findViewById(R.id.state_message)).setText(R.string.empty_list_message);
    }

    /**
     * The title here is always the share-list title, and only the message varies with the item
     * type.
     */
    @Override
    protected final void onBindStateView(RecyclerView.ViewHolder viewholder, int position)
    {
        ((TextView)viewholder.itemView.findViewById(R.id.state_title)).setText(R.string.share_list_title);
        // String.valueOf turns a null type into the text "null", which matches neither constant,
        // so a null type gets the all-shares message instead of throwing.
        if (String.valueOf(this$0.queryDto.getTypeOfItem()).equals("SHARE_BY_ME"))
        {
            ((TextView)viewholder.itemView.findViewById(R.id.state_message)).setText(R.string.shared_by_me_message);
        } else
        if (String.valueOf(this$0.queryDto.getTypeOfItem()).equals("SHRE_WITH_ME"))
        {
            ((TextView)viewholder.itemView.findViewById(R.id.state_message)).setText(R.string.shared_with_me_message);
        } else
        {
            ((TextView)viewholder.itemView.findViewById(R.id.state_message)).setText(R.string.all_shares_message);
        }
    }

    final CursorDataViewFragment this$0;
}
