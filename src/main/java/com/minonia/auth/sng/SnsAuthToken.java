package com.minonia.auth.sng;

public class SnsAuthToken {
}
