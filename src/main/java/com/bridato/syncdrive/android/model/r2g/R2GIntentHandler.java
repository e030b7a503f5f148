package com.bridato.syncdrive.android.model.r2g;

public class R2GIntentHandler {
}
