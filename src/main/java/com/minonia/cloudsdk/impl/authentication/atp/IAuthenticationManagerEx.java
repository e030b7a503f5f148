package com.minonia.cloudsdk.impl.authentication.atp;

public interface IAuthenticationManagerEx {
}
