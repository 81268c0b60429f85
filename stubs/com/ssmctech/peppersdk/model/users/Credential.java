// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.users;

import java.io.Serializable;

/** provider EMAIL: id = email, token = password; FACEBOOK: id = Facebook user id, token = access token. */
public class Credential implements Serializable {
    private String id, token, provider;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
}
