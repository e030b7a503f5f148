package com.minonia.cloudshare;

public class ShareManager {
}
