// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.users;

public class UserLoginResponse {
    private String id, userId, tenantId; // id is the auth token
    private User user;

    public UserLoginResponse(String id, String userId, String tenantId, User user) {
        this.id = id;
        this.userId = userId;
        this.tenantId = tenantId;
        this.user = user;
    }

    public String getId() { return id; }
    public String getUserId() { return userId; }
    public String getTenantId() { return tenantId; }
    public User getUser() { return user; }
}
