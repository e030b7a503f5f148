package com.minonia.thumbnails;

public class ValueLoadResult {
}
