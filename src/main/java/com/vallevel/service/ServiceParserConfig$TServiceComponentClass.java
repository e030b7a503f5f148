package com.vallevel.service;

/**
 * One entry of a service factory configuration: an API launcher class, or a service component
 * with its name.
 */
public class ServiceParserConfig$TServiceComponentClass {

    public static final String KIND_LAUNCHER = "launcher";
    public static final String KIND_COMPONENT = "component";

    public final String name;
    public final String className;
    public final String kind;

    public ServiceParserConfig$TServiceComponentClass(String name, String className, String kind) {
        this.name = name;
        this.className = className;
        this.kind = kind;
    }

    public boolean isLauncher() {
        return KIND_LAUNCHER.equals(kind);
    }
}
