// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.causes;

import java.io.Serializable;

public class Cause implements Serializable {
    private String _id, title, description;

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
}
