package com.minonia.cloudshare.api.dto;

public class User {
}
