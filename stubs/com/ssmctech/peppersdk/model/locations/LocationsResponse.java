// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.locations;

import java.io.Serializable;
import java.util.List;

public class LocationsResponse implements Serializable {
    private List<Location> locations;

    public LocationsResponse(List<Location> locations) { this.locations = locations; }
    public List<Location> getLocations() { return locations; }
}
