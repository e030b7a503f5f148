package com.bridato.lcc;

public class LCCOperation {
}
