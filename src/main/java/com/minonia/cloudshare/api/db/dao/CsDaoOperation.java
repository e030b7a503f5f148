package com.minonia.cloudshare.api.db.dao;

public class CsDaoOperation {
}
