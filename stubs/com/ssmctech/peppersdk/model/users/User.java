// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.users;

import java.io.Serializable;

public class User implements Serializable {
    private String _id, phone, firstName, lastName, birthdate;
    private boolean hasAgreedToShareData, hasAgreedToReceiveMarketing, hasPaymentCard, hasProfilePhoto;
    private double balance;
    private int points;
    private Tip defaultTip;

    public String get_id() { return _id; }
    public String getPhone() { return phone; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getBirthdate() { return birthdate; }
    public boolean hasBirthdate() { return birthdate != null && !birthdate.isEmpty(); }
    public boolean hasAgreedToShareData() { return hasAgreedToShareData; }
    public boolean hasAgreedToReceiveMarketing() { return hasAgreedToReceiveMarketing; }
    public boolean getHasPaymentCard() { return hasPaymentCard; }
    public boolean getHasProfilePhoto() { return hasProfilePhoto; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
    public int getPoints() { return points; }
    public Tip getDefaultTip() { return defaultTip; }
}
