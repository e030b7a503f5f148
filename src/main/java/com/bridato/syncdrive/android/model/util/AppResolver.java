package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import com.minonia.util.Log;

public class AppResolver {
    public AppResolver() {
    }
    public AppResolver(Log arg0, Context arg1) {
    }
    public boolean canResolve(String arg0, String arg1) {
        return false;
    }
}
