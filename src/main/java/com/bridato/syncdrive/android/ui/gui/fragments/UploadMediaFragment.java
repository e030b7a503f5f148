/*
 * Lists the upload sources the configuration enables (gallery, music, documents) and opens the
 * matching picker screen. onCreateView() gives each enabled option an index equal to its list
 * position. It stores the indices and drawables in parallel arrays and builds the list items from
 * them through buildIconItems(). A tap first checks storage access; without it the permission
 * dialog activity starts instead. Otherwise openItem() compares the tapped position with the
 * stored indices and starts the music, gallery or document activity. The bundle carries the title,
 * the upload path and any repository key and destination path from the hosting activity's intent.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.IconControlAdapter;
import com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactory;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.music.MusicManager;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;

public class UploadMediaFragment extends AbstractBaseFragment
        implements AdapterView.OnItemClickListener, Constants {

    protected IconControlAdapter iconAdapter;
    /**
     * Static, so they are shared by every instance and overwritten by each onCreateView(). The two
     * arrays are parallel: entry i of one belongs to entry i of the other.
     */
    private static Integer[] iconValues;
    private static Integer[] iconDrawables;
    private boolean useDialogTheme;
    private String uploadPath;

    /**
     * Also static, unlike musicIndex and documentIndex. It is 0 when gallery upload is enabled and
     * -1 when not, recomputed in every onCreateView().
     */
    private static int galleryIndex = 0;
    /**
     * Each index is its option's list position, or -1 when the option is not offered. Before
     * onCreateView() runs, documentIndex is 0 and musicIndex -1.
     */
    private int musicIndex = -1;
    private int documentIndex;

    /**
     * Only gallery and document taps set this, never music. It starts at 0, so openSelected()
     * before any such tap opens whatever sits at position 0.
     */
    private int lastSelectedMode;

    @Inject
    ApiConfigManager mApiConfigManager;
    @Inject
    IconControlAdapterFactory mIconControlAdapterFactory;
    @Inject
    MusicManager mMusicManager;
    @Inject
    PermissionManager mPermissionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them useDialogTheme stays false and uploadPath null, and
        // openItem() passes that null on as the upload_path extra.
        if (getArguments() != null) {
            useDialogTheme = getArguments().getBoolean("use_dialog_theme", false);
            this.uploadPath = getArguments().getString("upload_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (container != null) {
            view = inflater.inflate(R.layout.dj, null);
            ArrayList<IconItem> iconItems;
            ListView listView = (ListView) view.findViewById(R.id.hl);
            ArrayList<Integer> iconValuesList = new ArrayList();
            ArrayList<Integer> iconDrawablesList = new ArrayList();
            boolean musicPopulated = false;
            boolean documentPopulated = false;
            // Indices are handed out in the order gallery, music, document, each one past the
            // previous, so an enabled option's index equals its list position. Example: gallery
            // off with music and documents on gives galleryIndex -1, musicIndex 0, documentIndex 1
            // and values [0, 1]. With all three off, every index is -1 and the list is empty.
            if (this.mApiConfigManager.isGalleryUploadEnabled()) {
                galleryIndex = 0;
                iconValuesList.add(Integer.valueOf(galleryIndex));
                iconDrawablesList.add(Integer.valueOf(R.drawable.cp));
            } else {
                galleryIndex = -1;
            }
            if (this.mApiConfigManager.isMusicUploadEnabled()) {
                this.musicIndex = galleryIndex + 1;
                iconValuesList.add(Integer.valueOf(this.musicIndex));
                iconDrawablesList.add(Integer.valueOf(R.drawable.co));
                musicPopulated = true;
            } else {
                this.musicIndex = galleryIndex;
            }
            if (this.mApiConfigManager.isDocumentUploadEnabled()) {
                this.documentIndex = this.musicIndex + 1;
                iconValuesList.add(Integer.valueOf(this.documentIndex));
                iconDrawablesList.add(Integer.valueOf(R.drawable.cn));
                documentPopulated = true;
            } else {
                this.documentIndex = this.musicIndex;
            }
            // Options that are not offered get the index -1
            if (!documentPopulated) {
                // A skipped option inherits its predecessor's index, so these resets are needed.
                // With gallery on and music off, musicIndex is 0 like galleryIndex. openItem() and
                // buildIconItems() test music before gallery, so without the reset a gallery tap
                // would open music.
                this.documentIndex = -1;
            }
            if (!musicPopulated) {
                this.musicIndex = -1;
            }
            iconValues = iconValuesList.toArray(new Integer[0]);
            iconDrawables = iconDrawablesList.toArray(new Integer[0]);
            // buildIconItems() reads the static arrays just assigned, so they must be set before
            // this call.
            iconItems = buildIconItems();
            this.iconAdapter = this.mIconControlAdapterFactory.create(iconItems);
            listView.setAdapter(this.iconAdapter);
            listView.setOnItemClickListener(this);
            listView.setSelector(R.drawable.k);
            ImageButton close = (ImageButton) view.findViewById(R.id.cs);
            if (close != null) {
                // The close button is optional in the layout; when present it finishes the hosting
                // activity.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UploadMediaFragment.this.getActivity() != null) {
                            UploadMediaFragment.this.getActivity().finish();
                        }
                    }
                });
            }
        }
        return view;
    }

    /**
     * Walks iconValues and picks each title from the string array resource by option, not by
     * position. Documents use entry 2, music 1 and gallery 0, so with gallery off music still
     * takes entry 1. The icon comes from iconDrawables at the same position, and the item id is
     * the option's index.
     */
    private ArrayList<IconItem> buildIconItems() {
        int index = 0;
        ArrayList<IconItem> iconItemArray = new ArrayList(iconValues.length);
        Resources res = getResources();
        CharSequence[] charSequenceItems = res.getTextArray(R.array.S);
        Integer[] integerValues = iconValues;
        int length = integerValues.length;
        int i = 0;
        while (i < length) {
            String stringItems;
            int intValue = integerValues[i].intValue();
            if (intValue == this.documentIndex) {
                stringItems = (String) charSequenceItems[2];
            } else if (intValue == this.musicIndex) {
                stringItems = (String) charSequenceItems[1];
            } else if (intValue == galleryIndex) {
                stringItems = (String) charSequenceItems[0];
            } else {
                stringItems = null;
            }
            IconItem iconItem = new IconItem(stringItems);
            iconItem.setId(Integer.valueOf(intValue));
            iconItem.setIcon(res.getDrawable(iconDrawables[index].intValue()));
            iconItemArray.add(iconItem);
            index++;
            i++;
        }
        return iconItemArray;
    }

    /**
     * Storage access is checked on every tap. When it is missing, the permission dialog activity
     * starts with the storage permissions and the tapped item is not opened, so opening it takes a
     * later tap.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (!this.mPermissionManager.checkStorageAccess((Context) activity)) {
                Intent intent = new Intent(getActivity(), PermissionDialogActivity.class);
                intent.putExtra("requested_permissions", PermissionConstant.STORAGE_PERMISSIONS);
                startActivity(intent);
                return;
            }
            openItem(position);
        }
    }

    private boolean openItem(int position) {
        // Out-of-range positions return false before any activity is touched. This includes -1
        // from a disabled gallery in openSelected().
        if (position < 0 || position >= this.iconAdapter.getCount()) {
            return false;
        }
        boolean isOpened = false;
        Intent intent = null;
        Bundle bundle = new Bundle();
        // Every branch gets MODE 2, the item's title as name and the upload path; the document
        // branch sets MODE 2 again.
        bundle.putInt("MODE", 2);
        bundle.putString("name", ((IconItem) this.iconAdapter.getItem(position)).getTitle());
        bundle.putString("upload_path", this.uploadPath);
        // When the hosting activity's intent has extras, the repository key and destination path
        // are copied under the same resource-string keys, even when either value is null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            IPDRepositoryKey sourceRepository = (IPDRepositoryKey) extras.getSerializable(getActivity().getString(R.string.if_));
            String destPath = (String) extras.get(getActivity().getString(R.string.ig));
            bundle.putSerializable(getActivity().getString(R.string.if_), (Serializable) sourceRepository);
            bundle.putString(getActivity().getString(R.string.ig), destPath);
        }
        // Music is tested first. Only gallery and document update lastSelectedMode, so a music tap
        // leaves the earlier choice for openSelected().
        if (position == this.musicIndex) {
            intent = new Intent(getActivity(), this.mMusicManager.getMusicActivityClass());
            intent.putExtras(bundle);
            startActivity(intent);
            isOpened = true;
        } else if (position == galleryIndex) {
            this.lastSelectedMode = galleryIndex;
            bundle.putString("adapter_type", "GALLERY");
            bundle.putString("collection_name", "");
            intent = new Intent(getActivity(), GridActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("is_action_bar_without_spinner", true);
            startActivity(intent);
            isOpened = true;
        } else if (position == this.documentIndex) {
            this.lastSelectedMode = this.documentIndex;
            bundle.putString("adapter_type", "DOCUMENT");
            bundle.putString("collection_name", getString(R.string.kH));
            bundle.putInt("MODE", 2);
            // The header view flag is added only for the tablet UI; otherwise it is absent from
            // the bundle.
            if (showTabletUI()) {
                bundle.putBoolean("show_header_view", true);
            }
            intent = new Intent(getActivity(), ListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            isOpened = true;
        }
        return isOpened;
    }

    /**
     * Tries the last gallery or document choice and falls back to the gallery. When both fail, for
     * instance with gallery disabled and no valid earlier choice, nothing opens.
     */
    public final void openSelected() {
        if (!openItem(this.lastSelectedMode)) {
            openItem(galleryIndex);
        }
    }
}
