package com.minonia.configs.snc;

public class SncConfiguration {
}
