/*
 * Binds a share record to a home-screen row: an icon chosen from the item's type and extension,
 * and a one-line summary naming who shared it and what was shared. bind also writes a display type
 * and the summary back onto the share. It then hands the share and this holder to the ShareVisitor
 * so the visitor can finish the row. The last bound share is kept for getShare.
 */
package com.bridato.syncdrive.android.ui.homescreen.views;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.homescreen.containers.Share;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.homescreen.GenericViewHolder;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudshare.api.dto.User;
import com.minonia.cloudshare.helpers.HomeSharesViewHolder;
import com.minonia.cloudshare.visitors.ShareVisitor;

public class SharesView extends GenericViewHolder implements HomeSharesViewHolder {

    public final ImageView imageView;
    public final ImageView badgeView;
    public final TextView titleView;
    Share share;
    final Handler handler = new Handler();
    final ShareIconsHelper iconsHelper;
    /**
     * The "image" string used in bind for both the item-type checks and the content-type checks.
     */
    public static String imageType = "image";
    ShareVisitor visitor;

    public SharesView(View v, ShareVisitor visitor, ShareIconsHelper iconsHelper) {
        super(v);
        imageView = (ImageView) v.findViewById(R.id.gg);
        badgeView = (ImageView) v.findViewById(R.id.jp);
        titleView = (TextView) v.findViewById(R.id.lb);
        this.iconsHelper = iconsHelper;
        this.visitor = visitor;
    }

    public final void bind(final Share share) {
        final Share tempShare = this.share = share;

        // Folder items get the folder icon and album shares get the album icon. The icons helper
        // picks an icon by extension and falls back to this default.
        int deafultIconRes = R.drawable.aR;
        if ("folder".equalsIgnoreCase(tempShare.getItem().getType())) {
            deafultIconRes = R.drawable.bH;
        } else if ("album".equals(tempShare.getShareType())) {
            deafultIconRes = R.drawable.bQ;
        }
        int iconId = this.iconsHelper.getIconForExtension(tempShare.getItem().getExtension(), deafultIconRes, false);

        imageView.setImageResource(iconId);

        // The sharer name is the first name plus a space, then the last name. Only when neither is
        // set does it fall back to the phone number, then the email. If all of these are missing
        // it stays an empty string.
        String sharedByStirng = "";
        User user = share.getSharedBy();

        if (user != null) {
            if (!TextUtils.isEmpty(user.getFirstName()))
                sharedByStirng = user.getFirstName() + " ";

            if (!TextUtils.isEmpty(user.getLastName()))
                sharedByStirng += user.getLastName();

            if (TextUtils.isEmpty(sharedByStirng)) {
                if (!TextUtils.isEmpty(user.getPhoneNumber()))
                    sharedByStirng = user.getPhoneNumber();
                if (TextUtils.isEmpty(sharedByStirng) && !TextUtils.isEmpty(user.getEmail()))
                    sharedByStirng = user.getEmail();
            }
        }

        // Read only for the summary format string; the plural phrases below fetch resources from
        // itemView each time.
        final Resources res = itemView.getResources(); // Resource object to fetch strings.

        int strType = R.string.jB;
        final int itemsCount = tempShare.getItemCount();
        String shareItemsString = null;
        // Several shares override the item type: the row reads as a file count and the display
        // type is set to file.
        if (tempShare.getShareCount() > 1) {
            shareItemsString = itemView.getResources().getQuantityString(R.plurals.o, itemsCount, itemsCount);
            tempShare.setDisplayType("file");
        } else if ("playlist".equalsIgnoreCase(tempShare.getItem().getType()) || "album".equalsIgnoreCase(tempShare.getItem().getType())) {
            if (tempShare.getContentType().equalsIgnoreCase("image")) {
                shareItemsString = itemView.getResources().getQuantityString(R.plurals.n, itemsCount, itemsCount);
                tempShare.setDisplayType("album");
            } else if (tempShare.getContentType().equalsIgnoreCase("video")) {
                shareItemsString = itemView.getResources().getQuantityString(R.plurals.r, itemsCount, itemsCount);
                tempShare.setDisplayType("video");
            } else {
                shareItemsString = itemView.getResources().getQuantityString(R.plurals.q, itemsCount, itemsCount);
                tempShare.setDisplayType("playlist");
            }
        } else if ("folder".equalsIgnoreCase(tempShare.getItem().getType())) {
            shareItemsString = itemView.getResources().getQuantityString(R.plurals.p, itemsCount, itemsCount);
            tempShare.setDisplayType("folder");
        } else if ("file".equalsIgnoreCase(tempShare.getItem().getType()) || imageType.equalsIgnoreCase(tempShare.getItem().getType()) || "video".equalsIgnoreCase(tempShare.getItem().getType())) {
            if ("video".equalsIgnoreCase(tempShare.getContentType())) {
                shareItemsString = itemView.getResources().getQuantityString(R.plurals.s, itemsCount, itemsCount);
                tempShare.setDisplayType("video");
            } else if (imageType.equalsIgnoreCase(tempShare.getContentType())) {
                tempShare.setDisplayType(imageType);
                shareItemsString = itemView.getResources().getQuantityString(R.plurals.l, itemsCount, itemsCount);
            } else {
                tempShare.setDisplayType("file");
                shareItemsString = itemView.getResources().getQuantityString(R.plurals.o, itemsCount, itemsCount);
            }
        } else {
            tempShare.setDisplayType("file");
            shareItemsString = itemView.getResources().getQuantityString(R.plurals.o, itemsCount, itemsCount);
        }
        // The format string receives the sharer name and the pluralised item phrase built above.
        String origanlString = res.getString(strType, sharedByStirng, shareItemsString);

        tempShare.setSummary(origanlString);
        titleView.setText(tempShare.getSummary());
        // The summary and display type are already set on the share when the visitor runs, so it
        // can read them.
        this.visitor.visit(tempShare, this);

    }

    public final Share getShare() {
        return this.share;
    }

}
