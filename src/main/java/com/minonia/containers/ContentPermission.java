package com.minonia.containers;

public class ContentPermission {
}
