package com.bridato.lcc;

public interface LCCCallback {
}
