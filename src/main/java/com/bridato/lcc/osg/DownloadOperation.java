package com.bridato.lcc.osg;

public class DownloadOperation {
}
