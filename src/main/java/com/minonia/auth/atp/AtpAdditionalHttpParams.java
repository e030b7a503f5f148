package com.minonia.auth.atp;

public class AtpAdditionalHttpParams {
}
