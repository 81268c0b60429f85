// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.locations;

import java.io.Serializable;
import java.util.List;

public class Location implements Serializable {
    private String _id, title;
    private Address address;
    private List<Double> geo; // [lng, lat]
    private OpeningHours openingHours;
    private List<LocationBeacon> beacons;
    private boolean checkInEnabled, offlineCheckInEnabled, preOrderEnabled;
    private Double distance; // metres from the position sent, when one was sent

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public Address getAddress() { return address; }
    public List<Double> getGeo() { return geo; }
    public OpeningHours getOpeningHours() { return openingHours; }
    public List<LocationBeacon> getBeacons() { return beacons; }
    public boolean isCheckInEnabled() { return checkInEnabled; }
    public boolean isOfflineCheckInEnabled() { return offlineCheckInEnabled; }
    public boolean isPreOrderEnabled() { return preOrderEnabled; }
    public Double getDistance() { return distance; }
    public void setDistance(Double distance) { this.distance = distance; }

    public static class Address implements Serializable {
        private String address, town, postcode;
        public String getSummary() {
            StringBuilder b = new StringBuilder();
            for (String s : new String[]{address, town, postcode}) {
                if (s != null && !s.isEmpty()) b.append(b.length() > 0 ? ", " : "").append(s);
            }
            return b.toString();
        }
    }
}
