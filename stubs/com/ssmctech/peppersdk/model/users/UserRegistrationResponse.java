// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.users;

public class UserRegistrationResponse {
    private String userId;

    public UserRegistrationResponse(String userId) { this.userId = userId; }
    public String getUserId() { return userId; }
}
