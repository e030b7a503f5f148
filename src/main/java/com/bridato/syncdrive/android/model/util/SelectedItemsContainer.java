package com.bridato.syncdrive.android.model.util;


public class SelectedItemsContainer {
}
