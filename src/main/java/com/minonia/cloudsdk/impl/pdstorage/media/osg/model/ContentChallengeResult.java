package com.minonia.cloudsdk.impl.pdstorage.media.osg.model;

public class ContentChallengeResult {
}
