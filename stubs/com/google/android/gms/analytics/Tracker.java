// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (not served): takes the
// screen names and hits the app reports; nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
