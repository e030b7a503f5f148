/*
 * List adapter that draws one search-result row per ContactSearchDetail, either as a group title
 * or as a contact name with a favourite marker and a remote photo. The list is kept in its own
 * field rather than handed to ArrayAdapter, so getCount and the position accessors read that field
 * directly. Rows reuse recycled views through a ViewHolder stored as the view's tag, and each
 * photo URL is built from fields on the owning activity and loaded by its Picasso instance.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ContactSearchResultsActivity$ContactSearchResultAdapter
  extends ArrayAdapter<ContactSearchResultsActivity$ContactSearchDetail>
{
  Context ctx;
  private final ArrayList<ContactSearchResultsActivity$ContactSearchDetail> contactSearchDetailList;
  final ContactSearchResultsActivity activity;
  
  public ContactSearchResultsActivity$ContactSearchResultAdapter(ContactSearchResultsActivity searchActivity, Context context, int textViewResourceId, ArrayList<ContactSearchResultsActivity$ContactSearchDetail> itemList)
  {
    super(context, textViewResourceId);
    this.activity = searchActivity;
    this.ctx = context;
    this.contactSearchDetailList = itemList;
  }
  
  @Override
  public int getCount()
  {
    // A null list, which the activity passes when the cursor was null or empty, counts as zero
    // rows.
    return this.contactSearchDetailList != null ? this.contactSearchDetailList.size() : 0;
  }
  
  /**
   * The position accessors index the list directly, so they assume a non-null list and a position
   * below getCount.
   */
  public int getContactId(int position)
  {
    return this.contactSearchDetailList.get(position).contactId;
  }
  
  public int getGroup_id(int position)
  {
    return this.contactSearchDetailList.get(position).groupId;
  }
  
  public String getGroup_wsg_id(int position)
  {
    return this.contactSearchDetailList.get(position).groupWsgId;
  }
  
  public String getGroup_title(int position)
  {
    return this.contactSearchDetailList.get(position).groupTitle;
  }
  
  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    ContactSearchResultsActivity$ContactSearchResultAdapter$ViewHolder holder = null;
    // Only a fresh row inflates the layout and looks up its views; a recycled row gets them back
    // from the holder in its tag.
    if (convertView == null)
    {
      LayoutInflater inflator = (LayoutInflater)this.ctx.getSystemService("layout_inflater");
      convertView = inflator.inflate(R.layout.am, null);
      holder = new ContactSearchResultsActivity$ContactSearchResultAdapter$ViewHolder(this, (byte) 0);
      holder.nameView = ((TextView)convertView.findViewById(R.id.hR));
      holder.pictureView = ((ImageView)convertView.findViewById(R.id.jl));
      holder.favouriteView = ((ImageView)convertView.findViewById(R.id.eC));
      holder.itemLayout = ((LinearLayout)convertView.findViewById(R.id.kx));
      holder.itemLayout.setTag(Integer.valueOf(position));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ContactSearchResultsActivity$ContactSearchResultAdapter$ViewHolder)convertView.getTag();
    }
    // Groups mode applies when the search adapter type reads "groups" in any letter case; the row
    // then shows the group title and hides the picture.
    if ((this.activity.mNabUtil.getAdapterTypeForSearch().toString() != null) && (this.activity.mNabUtil.getAdapterTypeForSearch().toString().equalsIgnoreCase("groups")))
    {
      holder.nameView.setText(this.contactSearchDetailList.get(position).groupTitle);
      holder.nameView.setPadding(20, 20, 20, 20);
      holder.pictureView.setVisibility(View.GONE);
    }
    else
    {
      holder.nameView.setText(this.contactSearchDetailList.get(position).displayName);
    }
    holder.favouriteView.setImageResource(R.drawable.A);
    // Any nonzero favourite value shows the marker; zero hides it with INVISIBLE, which keeps its
    // space in the row.
    if (this.contactSearchDetailList.get(position).favourite != 0) {
      holder.favouriteView.setVisibility(View.VISIBLE);
    } else {
      holder.favouriteView.setVisibility(View.INVISIBLE);
    }
    // The type query is left off when currentAccount is null, empty or "Device contacts" in any
    // case; for example, account "Work" gives base + wsgid + "/picture/" + uri + "?type=Work". The
    // result goes into the activity's picUrl, overwritten for each row drawn.
    this.activity.picUrl = (this.activity.baseContactPictureUrl + this.contactSearchDetailList.get(position).contactWsgId + "/picture/" + this.contactSearchDetailList.get(position).pictureUri + (this.activity.currentAccount == null ? "" : this.activity.currentAccount.equals("") ? "" : this.activity.currentAccount.equalsIgnoreCase("Device contacts") ? "" : new StringBuilder("?type=").append(this.activity.currentAccount).toString()));
    RequestCreator creator = this.activity.picasso.load(this.activity.picUrl);
    creator.placeholder(R.drawable.w).fit().into(holder.pictureView);
    return convertView;
  }
}
