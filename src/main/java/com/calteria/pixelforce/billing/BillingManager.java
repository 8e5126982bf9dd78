/*
 * Keeps one shared billing listener that caches the store inventory for ownership checks and
 * reports purchases back to the game activity. getInstance returns null until createInstance has
 * run; later calls keep the same object but swap in the new Main and IabHelper, so callbacks reach
 * the most recent pair. A purchase whose result.c() is true goes to game.onPurchaseSucceeded and
 * then to reset, which clears the cache and passes this manager to helper.a, so isOwned throws
 * until a later onQueryInventoryFinished with result.c() true stores a fresh inventory.
 */
package com.calteria.pixelforce.billing;

import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabHelper.OnIabPurchaseFinishedListener;
import com.android.vending.billing.util.IabHelper.QueryInventoryFinishedListener;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;

public class BillingManager implements OnIabPurchaseFinishedListener, QueryInventoryFinishedListener {

    private static BillingManager instance;
    private Main game;
    private IabHelper helper;
    /**
     * Null until a query callback succeeds, and null again after each reset; isOwned depends on
     * it.
     */
    private Inventory inventory;

    private BillingManager(Main game, IabHelper helper) {
        this.game = game;
        this.helper = helper;
    }

    public static BillingManager getInstance() {
        return instance;
    }

    public static BillingManager createInstance(Main game, IabHelper helper) {
        if (instance == null) {
            instance = new BillingManager(game, helper);
        }
        // A recreated activity takes over the store's answers.
        instance.game = game;
        instance.helper = helper;
        return instance;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.c()) {
            this.inventory = inventory;
            // Ads load only once the inventory has been stored, never on the failure path.
            game.loadAds();
        } else {
            // handle failure
            DialogHelper.show(game, 2, game.getResources().getString(R.string.dialogue_error_inapp_list));
            Log.e("oeff", "Failed to load inventory, result: " + result);
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

        if (result.c()) {
            game.onPurchaseSucceeded(purchase.b());
            reset();
        } else {
            // Any failure code from result.a() other than 7 shows the purchase error dialog; a
            // result of 7 ends with no dialog.
            if(result.a() != 7){
                DialogHelper.show(game, 2, game.getResources().getString(R.string.dialogue_error_inapp_purch));
            }
        }
    }

    /**
     * Determine if an item is owned
     *
     * @param name internal name of the item
     * @return the inventory's answer for the item
     * @throws BillingException if the inventory has not been loaded yet
     */
    public boolean isOwned(String name) throws BillingException {
        if (inventory == null) {
            throw new BillingException("Inventory has not yet been loaded!");
        }

        return inventory.a(name);
    }

    public void reset() {
        inventory = null;
        helper.a(this);
    }
}
