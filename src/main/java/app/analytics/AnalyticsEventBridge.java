/*
 * Declares no members of its own; it only extends N0_2 under two annotations.
 */
package app.analytics;

import Z2.ApiMarker;

import U2.ApiSurface;

import com.google.android.gms.measurement.internal.N0_2;

@ApiSurface
@ApiMarker
public interface AnalyticsEventBridge extends N0_2 { }
