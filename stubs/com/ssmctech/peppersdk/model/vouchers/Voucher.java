// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.vouchers;

/** A voucher code; redeeming it once adds its points to the user. */
public class Voucher {}
