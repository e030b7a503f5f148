package com.bridato.syncdrive.android.model.cloudshare;

public class ShareRequestTask {
}
