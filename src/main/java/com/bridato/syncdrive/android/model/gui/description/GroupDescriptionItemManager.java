package com.bridato.syncdrive.android.model.gui.description;

public class GroupDescriptionItemManager {
}
