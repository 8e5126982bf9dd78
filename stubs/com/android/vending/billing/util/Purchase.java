/*
 * Stand-in for the in-app billing helper's purchase record; b() is the product id (SKU).
 */
package com.android.vending.billing.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String b() {
        return sku;
    }
}
