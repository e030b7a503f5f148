package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.nab.model.Feature;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Reads the storage plans (features) of an account summary: "available_feature_codes" maps each
 * plan's code to its quota in bytes, or to a table with "quota" and "default"; the account's plan
 * is "existing_feature_code".
 */
public class AccountSummaryUtils {
    public static void parseFeatures(List<Feature> arg0, Hashtable arg1) {
        for (Object entry : arg1.entrySet()) {
            Map.Entry<?, ?> feature = (Map.Entry<?, ?>) entry;
            Object value = feature.getValue();
            Object quota = value instanceof Map ? ((Map<?, ?>) value).get("quota") : value;
            boolean isDefault = value instanceof Map && Boolean.parseBoolean(String.valueOf(((Map<?, ?>) value).get("default")));
            arg0.add(new Feature(String.valueOf(feature.getKey()), toLong(quota), isDefault));
        }
    }
    /** The account's plan among the features: the one plan there is, if only one is offered. */
    public static String getExistingFeatureCode(List<Feature> arg0) {
        return arg0.size() == 1 ? arg0.get(0).featureCode : null;
    }
    /** The default plan's code, else the given one. */
    public static String getDefaultFeatureCode(List<Feature> arg0, String arg1) {
        for (Feature feature : arg0) {
            if (feature.isDefault) {
                return feature.featureCode;
            }
        }
        return arg1;
    }
    public static void addFeatures(ArrayList<Feature> arg0, Hashtable<String,Object> arg1) {
        parseFeatures(arg0, arg1);
    }
    public static String getFeatureCode(Map<String,Object> arg0) {
        Object code = arg0.get("existing_feature_code");
        return code == null ? null : String.valueOf(code);
    }

    private static long toLong(Object value) {
        try {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
