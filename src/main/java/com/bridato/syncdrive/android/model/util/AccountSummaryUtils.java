package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.nab.model.Feature;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AccountSummaryUtils {
    public static void parseFeatures(List<Feature> arg0, Hashtable arg1) {
        
    }
    public static String getExistingFeatureCode(List<Feature> arg0) {
        return null;
    }
    public static String getDefaultFeatureCode(List<Feature> arg0, String arg1) {
        return null;
    }
    public static void addFeatures(ArrayList<Feature> arg0, Hashtable<String,Object> arg1) {
        
    }
    public static String getFeatureCode(Map<String,Object> arg0) {
        return null;
    }
}
