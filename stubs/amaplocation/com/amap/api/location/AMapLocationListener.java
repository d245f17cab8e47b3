// Stand-in for AMap location (com.amap.api.location), a device location service: the members the app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
