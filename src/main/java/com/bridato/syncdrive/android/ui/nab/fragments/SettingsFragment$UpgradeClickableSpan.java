package com.bridato.syncdrive.android.ui.nab.fragments;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The upgrade link inside the quota text; a tap acts as the upgrade button.
 */
class SettingsFragment$UpgradeClickableSpan extends ClickableSpan {

    final SettingsFragment fragment;

    SettingsFragment$UpgradeClickableSpan(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        fragment.onClick(widget);
    }
}
