/*
 * Holds one home-screen row for a groupspace: its name, an owner line, a member or file-type
 * summary, and up to three file thumbnails with an overflow counter. createView inflates the row,
 * and the private constructor looks up its child views. bind fills the text synchronously and then
 * starts an asynchronous item request. The callback for that request,
 * GroupspacesHomeView$FileThumbnailListener, fills the buttons later. The bound groupspace is kept
 * so callers can read it back. The button array is shared with each listener that bind creates.
 */
package com.bridato.syncdrive.android.ui.homescreen.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.containers.Groupspace;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.ThumbnailResponseHandler;
import com.bridato.syncdrive.android.ui.homescreen.GenericViewHolder;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAuthor;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.util.Log;

public class GroupspacesHomeView extends GenericViewHolder {

   private final TextView nameView;
   private final TextView ownerView;
   private final TextView countView;
   private final ImageButton firstButton;
   private final ImageButton secondButton;
   private final ImageButton thirdButton;
   private final TextView overflowView;
   private final View detailsView;
   private final ThumbnailResponseHandler thumbnailResponseHandler;
   /**
    * Set by bind and returned by getGroupspace; it is null until the first bind.
    */
   Groupspace groupspace;
   private final CloudSdkHelper cloudSdkHelper;
   private final Log log;
   private final ImageButton[] buttons;

   private GroupspacesHomeView(CloudSdkHelper cloudSdkHelper, View itemView,
         Log log) {
      super(itemView);
      this.cloudSdkHelper = cloudSdkHelper;
      this.log = log;
      this.thumbnailResponseHandler = new ThumbnailResponseHandler(log, null);
      this.nameView = (TextView) itemView.findViewById(R.id.mH);
      this.ownerView = (TextView) itemView.findViewById(R.id.dE);
      this.countView = (TextView) itemView.findViewById(R.id.dG);
      this.detailsView = itemView.findViewById(R.id.mc);
      this.firstButton = (ImageButton) itemView.findViewById(R.id.mx);
      this.secondButton = (ImageButton) itemView.findViewById(R.id.my);
      this.thirdButton = (ImageButton) itemView.findViewById(R.id.mz);
      // bind treats index 0 as the lead thumbnail slot, and this same array is handed to each
      // thumbnail listener.
      this.buttons = new ImageButton[]{this.firstButton, this.secondButton, this.thirdButton};
      this.overflowView = (TextView) itemView.findViewById(R.id.mD);
   }

   public final static GroupspacesHomeView createView(CloudSdkHelper cloudSdkHelper,
         Context context, Log log, ViewGroup parent) {

      // Passing false leaves attaching the row to the caller, while parent still supplies the
      // layout parameters.
      View itemView = LayoutInflater.from(context).inflate(R.layout.bl, parent, false);
      return new GroupspacesHomeView(cloudSdkHelper, itemView, log);
   }

   public final Groupspace getGroupspace() {
      return groupspace;
   }

   public final void bind(Groupspace groupspace, ShareIconsHelper shareIconsHelper,
         ApiConfigManager apiConfigManager,
         ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
         PlaylistThumbnailHelper playlistThumbnailHelper) {
      this.groupspace = groupspace;

      Context mContext = itemView.getContext();

      nameView.setText(groupspace.getName());
      // Only these three update types are handled. Any other type leaves the owner, count and
      // details views as an earlier bind set them.
      switch (groupspace.getUpdateType()) {
         case CREATION:
         case INVITE:
            ownerView.setText(
                  groupspace.isOwner() ? R.string.iQ : R.string.iP);
            // A negative member count is clamped to zero before the plural is chosen, so -1 shows
            // the zero form.
            int memberCount = Math.max(0, (int) groupspace.getMemberCount());
            countView.setText(
                  mContext.getResources().getQuantityString(R.plurals.v, memberCount, memberCount));
            detailsView.setVisibility(View.GONE);
            break;

         case UPDATE:
            if (groupspace.isOwner()) {
               ownerView.setText(mContext.getString(R.string.iS));
            } else {
               // The name falls back in this order: full name, whichever single name is set,
               // email, phone, then the platform's unknown-name string. A null author goes
               // straight to that last fallback.
               IPDAuthor owner = groupspace.getAuthor();
               String ownerName = "";
               if (owner != null) {
                  if (TextUtils.isEmpty(owner.getFirstName()) && TextUtils
                        .isEmpty(owner.getLastName())) {
                     ownerName =
                           TextUtils.isEmpty(owner.getEmail()) ? owner.getPhoneNumber()
                                 : owner.getEmail();
                  } else if (TextUtils.isEmpty(owner.getFirstName())) {
                     ownerName = owner.getLastName();
                  } else if (TextUtils.isEmpty(owner.getLastName())) {
                     ownerName = owner.getFirstName();
                  } else {
                     ownerName = owner.getFirstName() + " " + owner.getLastName();
                  }
               }
               if (TextUtils.isEmpty(ownerName)) {
                  ownerName = mContext.getString(android.R.string.unknownName);
               }
               ownerView.setText(mContext.getString(R.string.iR, ownerName));
            }

            GroupspacesHomeView$FileCounters counters = new GroupspacesHomeView$FileCounters();
            // Each file is bucketed by the top-level part of its MIME type. The type comes from
            // the extension of the key path, else the local path, else the remote path.
            for (IPDFileItem item : groupspace.getFiles()) {
               String extension = MimeTypeMap
                     .getFileExtensionFromUrl(item.getKey().getPath().toLowerCase());
               if (TextUtils.isEmpty(extension) && item.getLocalPath() != null) {
                  extension = MimeTypeMap
                        .getFileExtensionFromUrl(item.getLocalPath().toLowerCase());
               }
               if (TextUtils.isEmpty(extension) && item.getRemotePath() != null) {
                  extension = MimeTypeMap
                        .getFileExtensionFromUrl(item.getRemotePath().toLowerCase());
               }
               String mimeType = MimeTypeMap.getSingleton()
                     .getMimeTypeFromExtension(extension.toLowerCase());
               // String.valueOf turns a null MIME type into "null", so an unrecognised extension
               // counts as other. A .jpg file maps to image/jpeg and counts as image.
               switch (String.valueOf(mimeType).split("\\/")[0]) {
                  case "image":
                     counters.imageCount++;
                     break;
                  case "video":
                     counters.videoCount++;
                     break;
                  case "audio":
                     counters.audioCount++;
                     break;
                  case "application":
                     counters.applicationCount++;
                     break;
                  default:
                     counters.otherCount++;
                     break;
               }
            }

            StringBuilder builder = new StringBuilder();
            Resources res = mContext.getResources();
            String delim = res.getString(R.string.iT);
            // Non-empty buckets are appended in a fixed order: image, video, audio, application,
            // other. Each is followed by the delimiter.
            if (counters.imageCount > 0) {
               builder.append(
                     res.getQuantityString(R.plurals.e, counters.imageCount,
                           counters.imageCount)).append(delim);
            }
            if (counters.videoCount > 0) {
               builder.append(
                     res.getQuantityString(R.plurals.f, counters.videoCount,
                           counters.videoCount)).append(delim);
            }
            if (counters.audioCount > 0) {
               builder.append(
                     res.getQuantityString(R.plurals.b, counters.audioCount,
                           counters.audioCount)).append(delim);
            }
            if (counters.applicationCount > 0) {
               builder.append(
                     res.getQuantityString(R.plurals.c, counters.applicationCount,
                           counters.applicationCount)).append(delim);
            }
            if (counters.otherCount > 0) {
               builder.append(
                     res.getQuantityString(R.plurals.d, counters.otherCount,
                           counters.otherCount)).append(delim);
            }

            // Drops the trailing delimiter. With no files the builder stays empty and the count
            // line is blank.
            if (builder.length() > delim.length()) {
               builder.setLength(builder.length() - delim.length());
            }

            countView.setText(builder.toString());
            detailsView.setVisibility(View.VISIBLE);
            break;

      }

      // The flag comes from the previous thumbnail load. When it is set, the first slot keeps its
      // space while invisible; otherwise all buttons leave the layout until the listener fills
      // them.
      if (groupspace.hasThumbnails()) {
         buttons[0].setVisibility(View.INVISIBLE);
      } else {
         for (ImageButton button : buttons) {
            button.setVisibility(View.GONE);
         }
      }
      // A new listener is made on each bind and carries this groupspace, so a response sets the
      // flag on the groupspace it was requested for. It still writes into the shared buttons and
      // overflow view.
      GroupspacesHomeView$FileThumbnailListener listener = new GroupspacesHomeView$FileThumbnailListener(mContext,
            log, groupspace, cloudSdkHelper, buttons, shareIconsHelper, overflowView, apiConfigManager, null,
            thumbnailCacheManagerProvider, thumbnailResponseHandler, playlistThumbnailHelper);
      // Requests file items only, newest version first; the results arrive in the listener's
      // onListLoaded.
      cloudSdkHelper
            .getGroupspaceItems("file:true AND dataType:File", " versionCreated DESC", 2, groupspace, listener);

   }
}
