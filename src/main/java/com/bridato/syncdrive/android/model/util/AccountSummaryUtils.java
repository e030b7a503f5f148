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
    public static void parseFeatures(List<Feature> features, Hashtable featureCodes) {
        for (Object entry : featureCodes.entrySet()) {
            Map.Entry<?, ?> feature = (Map.Entry<?, ?>) entry;
            Object value = feature.getValue();
            Object quota = value instanceof Map ? ((Map<?, ?>) value).get("quota") : value;
            boolean isDefault = value instanceof Map && Boolean.parseBoolean(String.valueOf(((Map<?, ?>) value).get("default")));
            features.add(new Feature(String.valueOf(feature.getKey()), toLong(quota), isDefault));
        }
    }
    /** The account's plan among the features: the one plan there is, if only one is offered. */
    public static String getExistingFeatureCode(List<Feature> features) {
        return features.size() == 1 ? features.get(0).featureCode : null;
    }
    /** The default plan's code, else the given one. */
    public static String getDefaultFeatureCode(List<Feature> features, String fallbackCode) {
        for (Feature feature : features) {
            if (feature.isDefault) {
                return feature.featureCode;
            }
        }
        return fallbackCode;
    }
    public static void addFeatures(ArrayList<Feature> features, Hashtable<String,Object> featureCodes) {
        parseFeatures(features, featureCodes);
    }
    public static String getFeatureCode(Map<String,Object> summary) {
        Object code = summary.get("existing_feature_code");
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
