package com.bridato.lcc;

public class LCCResponse {
}
