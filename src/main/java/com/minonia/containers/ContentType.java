package com.minonia.containers;

public class ContentType {
}
