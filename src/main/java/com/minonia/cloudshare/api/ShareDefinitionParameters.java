package com.minonia.cloudshare.api;

public class ShareDefinitionParameters {
}
