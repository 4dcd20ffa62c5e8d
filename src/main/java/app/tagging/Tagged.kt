package app.tagging

import app.marker.Marker

/** Marker for tagged things. */
@Marker
internal interface Tagged
