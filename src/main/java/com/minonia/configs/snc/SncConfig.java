package com.minonia.configs.snc;

public class SncConfig {
}
