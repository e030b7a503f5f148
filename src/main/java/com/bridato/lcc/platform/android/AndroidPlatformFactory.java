package com.bridato.lcc.platform.android;

public class AndroidPlatformFactory {
}
