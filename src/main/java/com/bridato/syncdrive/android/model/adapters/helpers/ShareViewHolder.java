package com.bridato.syncdrive.android.model.adapters.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ShareViewHolder {
    private View rootLayout;
    private View menuView;
    private View badgeView;
    private View overlayView;
    private View actionView;
    public void setScale(float arg0) {
        
    }
    public void setActionView(View actionView) {
        this.actionView = actionView;
    }
    public void setThumbnail(ImageView arg0) {
        
    }
    public void setSelectionOverlay(View arg0) {
        
    }
    public void setCheckView(ImageView arg0) {
        
    }
    private TextView nameText;
    private TextView dateText;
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
    public void setIconView(ImageView arg0) {
        
    }
    public void setCountIcon(ImageView arg0) {
        
    }
    public void setBadgeView(View badgeView) {
        this.badgeView = badgeView;
    }
    public void setStatusText(TextView arg0) {
        
    }
    public void setExtraText(TextView arg0) {
        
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
