package com.drabetro.client.utils.Helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot location from the system's GPS and network providers; AMap's client (device-sensor
 * mode, which also contacts AMap's servers) starts only when no system provider is enabled. Each
 * startLocation tells the listener once, on the main thread: the first fix, or AMap's error. Every
 * fix, AMap's with the address and area codes included, becomes the last location.
 */
public class LocationHelper {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static LocationHelper instance;
    private Context context;
    private AMapLocationClient client;
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    /** A started request has not told the listener yet. */
    private boolean waiting;
    /** System providers are enabled and asked for this request. */
    private boolean systemRequested;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopSystemUpdates();
            onResult(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized LocationHelper getInstance() {
        if (instance == null) instance = new LocationHelper();
        return instance;
    }

    /** Called by the application; a new context drops the state of the previous one. */
    public void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context == app) return;
        stopSystemUpdates();
        if (client != null) client.onDestroy();
        client = null;
        lastLocation = null;
        waiting = false;
        this.context = app;
    }

    /** Replaces the listener told after each startLocation. */
    public void setOnLocationChangedListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Asks for one location (the caller holds the location permission). */
    public void startLocation() {
        if (context == null) return;
        waiting = true;
        stopSystemUpdates();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            try {
                if (manager != null && manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, systemListener, Looper.getMainLooper());
                    systemRequested = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (systemRequested) return;
        try {
            if (client == null) {
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                client = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                option.setOnceLocation(true);
                option.setNeedAddress(true);
                client.setLocationOption(option);
                client.setLocationListener(this::onResult);
            }
            client.stopLocation();
            client.startLocation();
        } catch (Throwable e) {
            e.printStackTrace();
            onResult(null);
        }
    }

    /**
     * The last fix; before any, the system's last known one, else an empty location whose codes
     * are "".
     */
    public AMapLocation getLocationInfo() {
        if (lastLocation == null && context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : PROVIDERS) {
                try {
                    Location known = manager == null ? null : manager.getLastKnownLocation(provider);
                    if (known != null) return lastLocation = new AMapLocation(known);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return lastLocation != null ? lastLocation : new AMapLocation("");
    }

    private void onResult(AMapLocation location) {
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastLocation = location;
        } else if (systemRequested) {
            return;
        }
        if (!waiting) return;
        waiting = false;
        if (listener != null) listener.onLocationChanged(location);
    }

    private void stopSystemUpdates() {
        systemRequested = false;
        if (context == null) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(systemListener);
    }
}
