package com.minonia.cloudshare;

public class ShareRequestResult {
}
