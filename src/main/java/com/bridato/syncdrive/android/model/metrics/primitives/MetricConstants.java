/*
 * Interface with no members, implemented by every metric through Metric.
 */
package com.bridato.syncdrive.android.model.metrics.primitives;

public interface MetricConstants {
}
