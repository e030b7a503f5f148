/*
 * Click handler that opens the share options for a fixed list of items. It takes the query object
 * from the intent. A ShareResourcesQueryDto extra is used as is. A ListQueryDto extra with a
 * non-empty ownerId is replaced by a new ShareResourcesQueryDto whose share uid is that owner.
 * Anything else gives null.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.text.TextUtils;
import android.view.View;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;

class PictureViewActivity$5
  implements View.OnClickListener
{
  final PictureViewActivity activity;
  final ArrayList items;

  PictureViewActivity$5(PictureViewActivity paramPictureViewActivity, ArrayList paramArrayList)
  {
    this.activity = paramPictureViewActivity;
    this.items = paramArrayList;
  }

  @Override
  public void onClick(View paramView)
  {
    Log localLog = this.activity.mLog;
    ShareResourcesQueryDto localObject;
    // getExtras is used without a null check, so the intent must carry extras.
    if ((this.activity.getIntent().getExtras().getSerializable("query_dto_key") instanceof ShareResourcesQueryDto))
    {
      localObject = (ShareResourcesQueryDto)this.activity.getIntent().getExtras().getSerializable("query_dto_key");
    }
    else if ((!TextUtils.isEmpty(this.activity.ownerId)) && ((this.activity.getIntent().getExtras().getSerializable("query_dto_key") instanceof ListQueryDto)))
    {
      localObject = new ShareResourcesQueryDto();
      localObject.setShareUid(this.activity.ownerId);
    }
    else
    {
      localObject = null;
    }
    // A non-empty share_uid extra is written onto the first item only, which needs the list to
    // hold at least one item.
    if (!TextUtils.isEmpty(this.activity.getIntent().getStringExtra("share_uid")))
      ((DescriptionItem)this.items.get(0)).setShareUid(this.activity.getIntent().getStringExtra("share_uid"));
    this.activity.mShareOptionsHelper.showShareOptions(this.activity.getActivity(), null, localObject, this.items);
  }
}
