package com.minonia.cloudshare;

public class ShareRequestParams {
}
