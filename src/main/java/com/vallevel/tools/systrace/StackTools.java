package com.vallevel.tools.systrace;

/**
 * Where a traced call comes from.
 */
public final class StackTools {

    private StackTools() {
    }

    /** The caller of the method that asks, as "Class.method:line". */
    public static String getCaller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length < 4) {
            return "";
        }
        StackTraceElement caller = stack[3];
        return caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber();
    }
}
