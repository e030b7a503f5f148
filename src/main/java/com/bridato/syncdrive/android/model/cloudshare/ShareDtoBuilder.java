package com.bridato.syncdrive.android.model.cloudshare;


public class ShareDtoBuilder {
}
