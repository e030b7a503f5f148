package com.bridato.http;

public class HttpUtils {
}
