package com.bridato.syncdrive.android.model.nab.util;

import android.content.Context;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import java.util.HashMap;

public class ComplexPreferences {
    public static ComplexPreferences getComplexPreferences(Context arg0, String arg1, int arg2) {
        return null;
    }
    public HashMap<String, Double> getObject(String arg0, Class<HashMap> arg1) {
        return null;
    }
    public void putObject(String arg0, SignUpObject arg1) {
        
    }
    public void commit() {
        
    }
}
