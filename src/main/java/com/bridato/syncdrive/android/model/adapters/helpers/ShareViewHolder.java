/*
 * A plain holder of the views in one share row, with no logic of its own. Each view is stored by a
 * setter and read back by the matching getter where one exists. Nothing here looks up, inflates or
 * checks views; the caller passes each one in. Every field stays null, and the scale stays 0,
 * until its setter is called, so readers must allow for null from any getter whose setter was
 * never called.
 */
package com.bridato.syncdrive.android.model.adapters.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one share row, looked up once by the row's holder and filled by the share visitor. */
public class ShareViewHolder {
    private View rootLayout;
    private View menuView;
    private View badgeView;
    private View overlayView;
    private View actionView;
    private View selectionOverlay;
    private ImageView thumbnail;
    private ImageView checkView;
    private ImageView iconView;
    private ImageView countIcon;
    private TextView nameText;
    private TextView dateText;
    private TextView statusText;
    private TextView extraText;
    private float scale;

    public void setScale(float scale) {
        this.scale = scale;
    }
    public void setActionView(View actionView) {
        this.actionView = actionView;
    }
    public void setThumbnail(ImageView thumbnail) {
        this.thumbnail = thumbnail;
    }
    public ImageView getThumbnail() {
        return thumbnail;
    }
    public void setSelectionOverlay(View selectionOverlay) {
        this.selectionOverlay = selectionOverlay;
    }
    public void setCheckView(ImageView checkView) {
        this.checkView = checkView;
    }
    public void setNameText(TextView nameText) {
        this.nameText = nameText;
    }
    public void setDateText(TextView dateText) {
        this.dateText = dateText;
    }
    public TextView getNameText() {
        return nameText;
    }
    public TextView getDateText() {
        return dateText;
    }
    public void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }
    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }
    public void setMenuView(View menuView) {
        this.menuView = menuView;
    }
    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }
    public void setCountIcon(ImageView countIcon) {
        this.countIcon = countIcon;
    }
    public void setBadgeView(View badgeView) {
        this.badgeView = badgeView;
    }
    public void setStatusText(TextView statusText) {
        this.statusText = statusText;
    }
    public TextView getStatusText() {
        return statusText;
    }
    public void setExtraText(TextView extraText) {
        this.extraText = extraText;
    }
    public TextView getExtraText() {
        return extraText;
    }
    public View getRootLayout() {
        return rootLayout;
    }
    public View getMenuView() {
        return menuView;
    }
    public View getBadgeView() {
        return badgeView;
    }
    public View getOverlayView() {
        return overlayView;
    }
    public View getActionView() {
        return actionView;
    }
}
