package com.minonia.containers;

public interface SortInfo {
}
