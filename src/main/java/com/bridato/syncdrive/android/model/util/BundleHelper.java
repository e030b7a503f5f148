package com.bridato.syncdrive.android.model.util;

import android.os.Bundle;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import java.util.ArrayList;
import java.util.List;

public class BundleHelper {
    public Bundle createItemBundle(DescriptionItem arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    public Bundle createReposBundle(String[] arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4, boolean arg5) {
        return null;
    }
    public Bundle createItemsBundle(List<DescriptionItem> arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    public Bundle createCollectionItemBundle(DescriptionItem arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    public Bundle createCollectionItemsBundle(ArrayList<DescriptionItem> arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    public Bundle createDeleteItemsBundle(ArrayList<DescriptionItem> arg0, boolean arg1) {
        return null;
    }
    public Bundle a(DescriptionItem arg0) {
        return null;
    }
    public Bundle createBundle(DescriptionItem arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    public static Bundle createBundle(boolean arg0) {
        return null;
    }
    public static Bundle createBundle(DescriptionItem arg0, String arg1) {
        return null;
    }
    public Bundle buildItemBundle(SongDescriptionItem arg0) {
        return null;
    }
    public static Bundle buildDownloadBundle(DescriptionItem arg0, String arg1) {
        return null;
    }
    public static Bundle createPathBundle(SongDescriptionItem arg0, String arg1) {
        return null;
    }
    public Bundle buildActionBundle(SongDescriptionItem arg0, int arg1, boolean arg2, String arg3) {
        return null;
    }
    public static Bundle createDetailsBundle(DescriptionItem arg0, int arg1, boolean arg2, String arg3) {
        return null;
    }
    public Bundle createDeleteBundle(DescriptionItem arg0, Object arg1, int arg2, boolean arg3) {
        return null;
    }
    public Bundle createMediaBundle(DescriptionItem arg0, String arg1, int arg2, boolean arg3) {
        return null;
    }
}
