package com.minonia.cloudshare;

public class ShareStateManager {
}
