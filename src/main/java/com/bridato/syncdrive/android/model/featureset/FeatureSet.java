/*
 * Contract for querying named feature flags and the straight-to-wizard setting.
 */
package com.bridato.syncdrive.android.model.featureset;

public interface FeatureSet {
    boolean isEnabled(String name);

    boolean isStraightToWizard();
}
