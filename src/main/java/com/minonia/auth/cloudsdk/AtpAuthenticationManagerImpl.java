package com.minonia.auth.cloudsdk;

public class AtpAuthenticationManagerImpl implements com.minonia.auth.AuthenticationManager {
}
