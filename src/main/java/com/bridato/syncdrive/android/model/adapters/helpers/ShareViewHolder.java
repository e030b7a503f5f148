package com.bridato.syncdrive.android.model.adapters.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ShareViewHolder {
    public void setScale(float arg0) {
        
    }
    public void setActionView(View arg0) {
        
    }
    public void setThumbnail(ImageView arg0) {
        
    }
    public void setSelectionOverlay(View arg0) {
        
    }
    public void setCheckView(ImageView arg0) {
        
    }
    public void setNameText(TextView arg0) {
        
    }
    public void setDateText(TextView arg0) {
        
    }
    public void setRootLayout(View arg0) {
        
    }
    public void setOverlayView(View arg0) {
        
    }
    public void setMenuView(View arg0) {
        
    }
    public void setIconView(ImageView arg0) {
        
    }
    public void setCountIcon(ImageView arg0) {
        
    }
    public void setBadgeView(View arg0) {
        
    }
    public void setStatusText(TextView arg0) {
        
    }
    public void setExtraText(TextView arg0) {
        
    }
    public Object getRootLayout() {
        return null;
    }
    public boolean getMenuView() {
        return false;
    }
    public View getBadgeView() {
        return null;
    }
    public boolean getOverlayView() {
        return false;
    }
    public boolean getActionView() {
        return false;
    }
}
