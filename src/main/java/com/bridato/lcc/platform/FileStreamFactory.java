package com.bridato.lcc.platform;

public class FileStreamFactory {
}
