package com.bridato.lcc.platform;

/** Settings of one LCC client (defaultServer, userAgent, authorization header...). */
public interface Configuration {
    String getProperty(String key);
}
