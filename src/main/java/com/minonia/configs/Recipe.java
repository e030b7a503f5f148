package com.minonia.configs;

public class Recipe {
}
