// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.users;

/** Only the fields that are set are changed. */
public class UpdateUserDetailsRequest {
    private String firstName, lastName, birthdate;
    private Boolean hasAgreedToReceiveMarketing;

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getBirthdate() { return birthdate; }
    public void setBirthdate(String birthdate) { this.birthdate = birthdate; }
    public void setHasAgreedToReceiveMarketing(boolean v) { this.hasAgreedToReceiveMarketing = v; }
}
