/*
 * Billing ids: the request code that tags a subscription purchase result, the product SKU strings
 * for monthly and yearly gold and platinum, and a test SKU.
 */
package com.lorrotra.demotapetest.billing;

public class Constants {

    public static final int REQUEST_BUY_SUBSCRIPTION = 10;
    public static final String SKU_TEST = "android.test.purchased";
    public static final String SKU_PLATINUM = "activity_platinum_monthly";
    public static final String SKU_GOLD_YEARLY = "activity_gold_yearly";
    public static final String SKU_PLATINUM_YEARLY = "activity_platinum_yearly";
    public static final String SKU_GOLD = "activity_gold_monthly";

}
