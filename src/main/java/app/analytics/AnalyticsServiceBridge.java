/*
 * Declares no members of its own; it only extends O0 under two annotations.
 */
package app.analytics;

import Z2.ApiMarker;

import U2.ApiSurface;

import com.google.android.gms.measurement.internal.O0;

@ApiSurface
@ApiMarker
public interface AnalyticsServiceBridge extends O0 { }
