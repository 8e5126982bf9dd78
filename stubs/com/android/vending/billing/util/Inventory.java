/*
 * Stand-in for the in-app billing helper's inventory; a(sku) tells whether the product is owned.
 */
package com.android.vending.billing.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = new HashSet<>(owned);
    }

    public boolean a(String sku) {
        return owned.contains(sku);
    }
}
