package com.bridato.syncdrive.android.model.adapters.helpers;

public class ShareViewHolder {
}
