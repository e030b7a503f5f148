/*
 * Declares no methods of its own, only what it inherits from MetricConstants.
 */
package com.bridato.syncdrive.android.model.metrics;

import com.bridato.syncdrive.android.model.metrics.primitives.MetricConstants;

public interface MetricManager extends MetricConstants {

}
