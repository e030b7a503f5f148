package com.minonia.cloudshare;

public interface ShareResultHandler {
}
