/*
 * Binds one group space cover row and handles its clicks and selection. bindItem writes the name
 * and a summary line of last change, member count and free storage, sets the overflow label from
 * the storage file count, and starts loadThumbnails. loadThumbnails asks the cloud helper for
 * files sorted by versionCreated descending, with a count of 3, and hands them to a
 * FileThumbnailListener. That listener and the shared CoverThumbnailResponseHandler reach back
 * into this holder through the row view's tag and loadThumbnails to retry failed loads. The
 * setters for the config manager, cache provider and playlist helper should run before the first
 * bind, because loadThumbnails passes their current values, null until set, to each new listener.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.ByteUnit;
import com.bridato.syncdrive.android.model.util.UnitValuePair;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.ThumbnailResponseHandler;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Row holder for one group space cover: name, a summary line, up to four recent-file thumbnails
 * with an overflow count on the last one, and a checkbox shown while multiSelector.isSelectable() is true.
 */
public class GroupspaceCoverViewHolder extends SwappingHolder implements View.OnClickListener, View.OnLongClickListener {
  static final String logTag = GroupspaceCoverViewHolder.class.getSimpleName() + " - ";
  public static final int layoutId = R.layout.bh;

  final CloudSdkHelper cloudSdkHelper;
  private final Log log;
  final Context context;
  protected final MultiSelector multiSelector;
  /**
   * Null until setItemClickListener runs; onClick checks it, while onLongClick relies on being
   * registered only once it is set.
   */
  protected GroupspacesAdapter.OnItemClickListener itemClickListener;

  private ApiConfigManager apiConfigManager;
  private PlaylistThumbnailHelper playlistThumbnailHelper;
  private ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;

  /**
   * One handler per holder, shared by every load this holder starts, so its retry throttle lasts
   * across rebinds.
   */
  private final ThumbnailResponseHandler responseHandler;
  /**
   * Starts empty; loadThumbnails passes its current value to each new listener.
   */
  private final AtomicReference<ThumbnailShadowsUtils> shadowsUtilsRef = new AtomicReference<>();

  protected final ImageView coverImage;
  protected final TextView nameText;
  protected final TextView countText;
  protected final ImageButton[] shareButtons;
  protected final TextView[] labels;
  protected final CheckBox checkBox;

  protected View footerView;

  /**
   * Holder-level tag, separate from itemView's tag, which holds the bound item; the constructor
   * stores the selection-mode background drawable here.
   */
  private Object tag;

  /**
   * Created by adapter binding the views to the controller
   */
  private GroupspaceCoverViewHolder(final CloudSdkHelper cloudSdkHelper, final View itemView, final Log log, final
  MultiSelector multiSelector) {
    super(itemView, multiSelector);
    this.cloudSdkHelper = cloudSdkHelper;
    this.log = log;
    this.context = itemView.getContext();
    this.multiSelector = multiSelector;
    this.responseHandler = new GroupspaceCoverViewHolder$CoverThumbnailResponseHandler(this, log, shadowsUtilsRef);

    this.coverImage = (ImageView) itemView.findViewById(R.id.fU);
    this.nameText = (TextView) itemView.findViewById(R.id.mJ);
    this.countText = (TextView) itemView.findViewById(R.id.md);

    // Order matters: the last button carries the overflow label and the blur.
    this.shareButtons = new ImageButton[]{
        (ImageButton) itemView.findViewById(R.id.mx),
        (ImageButton) itemView.findViewById(R.id.my),
        (ImageButton) itemView.findViewById(R.id.mz),
        (ImageButton) itemView.findViewById(R.id.mA)
    };

    // Only the last label is used, as the overflow count returned by getLastLabel.
    this.labels = new TextView[]{
        (TextView) itemView.findViewById(R.id.mB),
        (TextView) itemView.findViewById(R.id.mC),
        (TextView) itemView.findViewById(R.id.mD),
        (TextView) itemView.findViewById(R.id.mE)
    };

    this.checkBox = (CheckBox) itemView.findViewById(R.id.ch);
    // Long clicks are registered separately, in setItemClickListener.
    itemView.setOnClickListener(this);
    setTag(getSelectionModeBackgroundDrawable());
  }

  public static GroupspaceCoverViewHolder create(
      final CloudSdkHelper cloudSdkHelper, final Context context, final Log log, final ViewGroup parent, final
      MultiSelector multiSelector) {
    final View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
    return new GroupspaceCoverViewHolder(cloudSdkHelper, itemView, log, multiSelector);
  }

  public final GroupspaceCoverViewHolder showFooter(final View.OnClickListener onClickListener) {
    footerView = itemView.findViewById(R.id.hF);
    footerView.setVisibility(View.VISIBLE);
    footerView.setOnClickListener(onClickListener);
    return this;
  }


  public final GroupspaceCoverViewHolder setApiConfigManager(final ApiConfigManager apiConfigManager) {
    this.apiConfigManager = apiConfigManager;
    return this;
  }

  public final GroupspaceCoverViewHolder setPlaylistThumbnailHelper(final PlaylistThumbnailHelper
      playlistThumbnailHelper) {
    this.playlistThumbnailHelper = playlistThumbnailHelper;
    return this;
  }

  public final GroupspaceCoverViewHolder setThumbnailCacheManagerProvider(
      final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider) {
    this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
    return this;
  }

  public final TextView getNameText() {
    return nameText;
  }

  public final TextView getCountText() {
    return countText;
  }

  public final ImageButton[] getShareButtons() {
    return shareButtons;
  }

  /**
   * Index 3 with the four labels built in the constructor.
   */
  public final TextView getLastLabel() {
    return labels[labels.length - 1];
  }

  @Override
  public void onClick(View view) {
    // While multiSelector.isSelectable() is true, a click goes to the selector and the checkbox mirrors the
    // position's state; the listener is only told the selection changed. Otherwise the item in the
    // view's tag goes to onItemClick.
    if (multiSelector.isSelectable()) {
      multiSelector.tapSelection(this);
      final int position = this.getAdapterPosition();
      this.getItemId();
      final boolean checked = this.multiSelector.isSelected(position, getItemId());
      this.checkBox.setChecked(checked);
      if (itemClickListener != null) {
        view.getTag();
        this.multiSelector.isSelected(position, getItemId());
        itemClickListener.invalidateActionMode();
      }
    } else if (itemClickListener != null) {
      final IPDItem item = (IPDItem) view.getTag();
      itemClickListener.onGroupspaceClick(this, item);
    }
  }

  @Override
  public final void setSelectable(boolean selectable) {
    super.setSelectable(selectable);
    if (multiSelector.isSelectable()) {
      checkBox.setVisibility(View.VISIBLE);
      final int position = getAdapterPosition();
      getItemId();
      checkBox.setChecked(multiSelector.isSelected(position, getItemId()));
    } else {
      checkBox.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onLongClick(final View view) {
    view.getTag();
    // Not null-checked, because this long-click listener is attached only when
    // setItemClickListener receives a non-null listener.
    boolean handled = itemClickListener.onItemLongClick();

    if (handled) {
      // A negative position means the holder has no adapter position yet; the long click is posted
      // to the view and retried, which calls onItemLongClick again.
      if (getAdapterPosition() >= 0) {
        // Marks the row selected and refreshes all holders so each one shows the new selection
        // state.
        multiSelector.setSelected(getAdapterPosition(), getItemId(), true);
        multiSelector.refreshAllHolders();
        if (itemClickListener != null) {
          itemClickListener.invalidateActionMode();
        }
      } else {
        view.post(new Runnable() {
          @Override
          public void run() {
            onLongClick(view);
          }
        });
      }
    }
    return handled;
  }


  public final GroupspaceCoverViewHolder setItemClickListener(final GroupspacesAdapter.OnItemClickListener
      itemClickListener) {
    this.itemClickListener = itemClickListener;
    if (itemClickListener != null)
      itemView.setOnLongClickListener(this);
    return this;
  }

  /**
   * When called from GroupspacesAdapter, holder is the same object as this, so the mix of holder
   * and this fields below refers to one row.
   */
  public final void bindItem(final GroupspaceCoverViewHolder holder, final int position, final IPDGroupspaceItem item,
                             final ShareIconsHelper shareIconsHelper) {
    holder.itemView.setTag(item); // read back by the click handlers and the thumbnail response handler
    holder.coverImage.setImageResource(R.drawable.aq);
    holder.nameText.setText(item.getName());

    // Available starts at the item's maxSize and becomes total - used only when used is known and
    // not above total; for example, total 1000 and used 400 give 600. With no storage info, used
    // stays -1 and the summary uses R.string.ih, which carries no size.
    final IPDStorageInfo storageInfo = cloudSdkHelper.getGroupspaceStorageInfo(item);
    final long maxSize = item.getMaxSize();
    long used = -1;
    long available = maxSize;

    if (storageInfo != null) {
      used = storageInfo.getUsed();
      long total = storageInfo.getTotal();
      if (used > -1 && total >= used) {
        available = total - used;
      }
    }

    final String availableStorage = used < 0 ? context.getResources().getString(R.string.ih) : String.format(
        context.getResources().getString(R.string.ii), new UnitValuePair(ByteUnit.BYTES, available, context)
            .withMegaBytes().withRounding().toString());
    // One more than getMemberCount reports, so 2 gives 3; the sum both picks the plural form and
    // is passed as an argument.
    final int memberCount = (int) item.getMemberCount() + 1;

    long lastMod = item.getLastModifiedDate();
    // A zero date counts as now: formatTimeAgo sees a difference of 0, clamps it to 1 and shows
    // the singular of the smallest unit. Other dates are epoch times, compared as they are.
    if (lastMod == 0) {
      lastMod = System.currentTimeMillis();
    }

    String lastModStr = formatTimeAgo(lastMod);

    // The format receives the time ago, the member count and the available storage, in that order.
    holder.countText.setText(context.getResources().getQuantityString(R.plurals.w, memberCount,
        lastModStr, memberCount, availableStorage));

    // Starts the thumbnail query; its listener later rewrites the buttons and the overflow label.
    loadThumbnails(item, holder.shareButtons, holder.getLastLabel(), shareIconsHelper);

    CheckBox checkBox = holder.checkBox;
    // Matches setSelectable, so a recycled row shows the current selection state.
    if (multiSelector.isSelectable()) {
      checkBox.setVisibility(View.VISIBLE);
      holder.getItemId();
      checkBox.setChecked(multiSelector.isSelected(position, getItemId()));
    } else {
      checkBox.setVisibility(View.GONE);
    }

    final ImageButton[] shareButtons = this.shareButtons;
    final TextView cntLabel = this.getLastLabel();

    // A second source for the overflow label, the storage file count: with 9 files it shows 9 - 3
    // = 6, and with no storage info the label keeps whatever it showed before.
    if (storageInfo != null) {
      final long filesCount = storageInfo.getFilesCount();
      if (filesCount > shareButtons.length) {
        cntLabel.setVisibility(View.VISIBLE);
        cntLabel.setText(context.getString(R.string.nj, filesCount - 3));
        BlurDrawable drawable = new BlurDrawable(shareButtons[shareButtons.length - 1]);
        shareButtons[shareButtons.length - 1].setTag(drawable);
        cntLabel.setBackgroundDrawable(drawable);
      } else {
        cntLabel.setVisibility(View.GONE);
        cntLabel.setBackgroundResource(0);
      }
    }
  }

  /**
   * Turns an epoch millisecond time into a relative phrase: the difference in whole seconds is
   * divided step by step while it reaches the next divisor, and the final index picks the format
   * from the singular or plural array.
   */
  public final String formatTimeAgo(long time) {

    long timestamp = time / 1000L;
    long currentTimeMillis = System.currentTimeMillis() / 1000L;
    String[] timeStringArray = context.getResources().getStringArray(R.array.I);
    String[] timeStringSingleArray = context.getResources().getStringArray(R.array.J);
    double[] lengths = {60, 60, 24, 7, 4.35, 12};

    /* Difference in seconds */
    long dif = currentTimeMillis - timestamp;

    // Zero or future times become 1, the singular form of the first format.
    if (dif <= 0) {
      dif = 1;
    }

    context.getString(R.string.mo);
    int j = 0;
    // j stops at 5, the last index used, and each /= truncates to a long. Example: 7200 gives 120
    // at j=1, then 2 at j=2; 2 is below 24, so timeStringArray[2] formats 2.
    for (; dif >= lengths[j] && j < 5; j++) {
      dif /= lengths[j];
    }

    // Only a value of exactly 1 uses the singular array.
    return (dif == 1 ? String.format(timeStringSingleArray[j], dif) : String.format(timeStringArray[j], dif));
  }

  /**
   * Does nothing for a null item; each call builds a new listener holding the current helpers and
   * the shared responseHandler.
   */
  protected final void loadThumbnails(final IPDGroupspaceItem item, final ImageButton[] imageButtons,
                                      final TextView countLabel, final ShareIconsHelper shareIconsHelper) {
    if (item != null) {
      try {
        GroupspaceCoverViewHolder$FileThumbnailListener listener = new GroupspaceCoverViewHolder$FileThumbnailListener(
            context, log, cloudSdkHelper, imageButtons, shareIconsHelper, countLabel, apiConfigManager,
            shadowsUtilsRef.get(), thumbnailCacheManagerProvider, responseHandler, playlistThumbnailHelper);
        // Asks for File items sorted by versionCreated descending with a count of 3; results
        // arrive in the listener's onListLoaded.
        cloudSdkHelper.getGroupspaceItems("file:true AND dataType:File", " versionCreated DESC", 3, item, listener);
      } catch (Exception e) {
        // the cover stays without thumbnails
      }
    }
  }

  public final Object getTag() {
    return tag;
  }

  public final void setTag(Object object) {
    tag = object;
  }

}
