package com.minonia.auth.atp;

public class AtpPlatform {
    public AtpPlatform(com.minonia.util.Log arg0, com.bridato.lcc.platform.Platform arg1, com.minonia.auth.AuthenticationConfigurationProvider arg2) {
    }
}
