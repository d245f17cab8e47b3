// Stand-in for AMap location (com.amap.api.location), a device location service: the members the app calls.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device through Android's LocationManager (GPS first when asked, else the network)
 * and gives each fix its address through the Geocoder, on the main thread.
 */
public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener updates = this::deliver;

    /**
     * The SDK requires these privacy calls before a client can be made, and its constructor throws
     * otherwise; here both do nothing, and the constructor never checks.
     */
    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // The location mode and the cache setting are ignored: only gpsFirst, together with
        // whether GPS is enabled, picks the provider.
        String provider = option.gpsFirst && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        if (!option.mockEnable && fix.isFromMockProvider()) return;
        AMapLocation location = new AMapLocation(fix.getProvider());
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        if (option.needAddress) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.setCountry(address.getCountryName());
                    location.setProvince(address.getAdminArea());
                    location.setCity(address.getLocality());
                    location.setDistrict(address.getSubLocality());
                    location.setStreet(address.getThoroughfare());
                    location.setNumber(address.getSubThoroughfare());
                    // In the SDK the adCode is an administrative area code; this stub fills it
                    // with the Geocoder's postal code.
                    location.setAdCode(address.getPostalCode());
                    location.setAddress(address.getAddressLine(0));
                }
            } catch (IOException unreachable) {
                // no address: the fix comes without one
            }
        }
        AMapLocationListener target = listener;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> target.onLocationChanged(location));
    }
}
