package com.minonia.auth.atp;

public class AtpPlatform {
}
