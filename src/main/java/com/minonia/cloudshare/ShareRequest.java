package com.minonia.cloudshare;

public class ShareRequest {
}
