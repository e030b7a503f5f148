package com.minonia.containers;

public interface DetailFormatter {
}
