package com.minonia.containers.builders;

public class ThumbnailLinkBuilder {
}
