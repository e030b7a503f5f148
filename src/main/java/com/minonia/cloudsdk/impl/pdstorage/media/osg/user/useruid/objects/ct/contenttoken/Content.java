package com.minonia.cloudsdk.impl.pdstorage.media.osg.user.useruid.objects.ct.contenttoken;

public class Content {
}
