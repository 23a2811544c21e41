// Stand-in for Mapbox SDK 6.x OfflineRegionDefinition.
package com.mapbox.mapboxsdk.offline;

public interface OfflineRegionDefinition {
}
