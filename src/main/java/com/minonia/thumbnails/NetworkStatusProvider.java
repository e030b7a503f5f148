package com.minonia.thumbnails;

public interface NetworkStatusProvider {
}
