package com.minonia.storage;

public class Storage {
}
