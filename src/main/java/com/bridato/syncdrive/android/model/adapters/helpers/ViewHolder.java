/*
 * Holds the views of one list row and its row state (selection, position, alpha, priority) behind
 * the ContainersViewHolder interface, so shared container code can read them. The setters fill the
 * holder and the getters return the fields as last set, with no view lookup, so a field never set
 * comes back null, or as its default for the state values.
 */
package com.bridato.syncdrive.android.model.adapters.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.containers.ContainersViewHolder;

public class ViewHolder implements ContainersViewHolder {
    private TextView nameText;
    private ImageView iconView;
    private ImageView thumbnail;
    private TextView sizeText;
    private View topDivider;
    private View bottomDivider;
    private TextView dateText;
    private TextView countText;
    private TextView statusText;
    private TextView extraText;
    private TextView footerText;
    private TextView subtitleText;
    private View actionView;
    private View menuView;
    /**
     * Stays null until setOverlay is called; getSelectionOverlay returns it, despite the differing
     * names.
     */
    private View selectionOverlay = null;
    /**
     * Public with no setter: callers assign it directly, and getMainImage returns whatever was
     * assigned.
     */
    public ImageView mainImage;
    private LinearLayout rootLayout;
    /**
     * Recorded by setSelected only; nothing here changes the overlay or check view to match.
     */
    private boolean selected = false;
    /**
     * -1 until setPosition is called.
     */
    private int position = -1;
    /**
     * A stored number only; setAlpha does not apply it to any view.
     */
    private float alpha = 0;
    private View badgeView;
    private ImageView checkView;
    /**
     * Defaults to 0; unlike the other state fields, both its getter and its setter come from the
     * interface.
     */
    private int priority;

    @Override
    public final LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final ImageView getMainImage() {
        return mainImage;
    }

    @Override
    public final ImageView getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(ImageView thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public final TextView getSizeText() {
        return sizeText;
    }

    public final void setSizeText(TextView sizeText) {
        this.sizeText = sizeText;
    }

    public final TextView getNameText() {
        return nameText;
    }

    public final void setNameText(TextView nameText) {
        this.nameText = nameText;
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    @Override
    public final TextView getDateText() {
        return dateText;
    }

    public final void setDateText(TextView dateText) {
        this.dateText = dateText;
    }

    @Override
    public final TextView getCountText() {
        return countText;
    }

    public final void setCountText(TextView countText) {
        this.countText = countText;
    }

    @Override
    public final TextView getStatusText() {
        return statusText;
    }

    public final void setStatusText(TextView statusText) {
        this.statusText = statusText;
    }

    @Override
    public final TextView getExtraText() {
        return extraText;
    }

    public final void setExtraText(TextView extraText) {
        this.extraText = extraText;
    }

    @Override
    public final View getTopDivider() {
        return topDivider;
    }

    public final void setTopDivider(View topDivider) {
        this.topDivider = topDivider;
    }

    public final View getBottomDivider() {
        return bottomDivider;
    }

    public final void setBottomDivider(View bottomDivider) {
        this.bottomDivider = bottomDivider;
    }

    public final void setSubtitleText(TextView subtitleText) {
        this.subtitleText = subtitleText;
    }

    @Override
    public final TextView getSubtitleText() {
        return subtitleText;
    }

    public final void setFooterText(TextView footerText) {
        this.footerText = footerText;
    }

    public final TextView getFooterText() {
        return footerText;
    }

    @Override
    public final View getSelectionOverlay() {
        return selectionOverlay;
    }

    /**
     * Supplies the value read back by getSelectionOverlay.
     */
    public final void setOverlay(View selectionOverlay) {
        this.selectionOverlay = selectionOverlay;
    }

    public final void setActionView(View actionView) {
        this.actionView = actionView;
    }

    @Override
    public final View getActionView() {
        return actionView;
    }

    public final void setMenuView(View menuView) {
        this.menuView = menuView;
    }

    @Override
    public final View getMenuView() {
        return menuView;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    /**
     * Stores the value only; nothing here checks it against the -1 default.
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final int getPosition() {
        return position;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public final float getAlpha() {
        return alpha;
    }

    public final void setBadgeView(View badgeView) {
        this.badgeView = badgeView;
    }

    public final View getBadgeView() {
        return badgeView;
    }

    @Override
    public final ImageView getCheckView() {
        return checkView;
    }

    /**
     * The check view is read through the interface but set only through this class.
     */
    public final void setCheckView(ImageView checkView) {
        this.checkView = checkView;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final void setPriority(int priority) {
        this.priority = priority;
    }
}
