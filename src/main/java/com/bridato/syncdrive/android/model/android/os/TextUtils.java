package com.bridato.syncdrive.android.model.android.os;

public class TextUtils {
}
