/*
 * Groups the month, quarter and year price plans with two activity flags.
 */
package com.sollevo.inshow.model;

public class VipPriceResult {
    /**
     * Boxed Boolean, so it is null, not false, when never set.
     */
    public Boolean first_purchase_activity_status;
    public Boolean renewal_activity_status;
    public VipPriceModel month;
    public VipPriceModel quarter;
    public VipPriceModel year;
}
