/*
 * Receives the outcome of in-app billing setup. On success it builds the BillingManager from the
 * activity's billingHelper, stores it in the activity and passes it to the helper. On failure it
 * shows the in-app setup error dialog instead.
 */
package com.calteria.pixelforce;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.calteria.pixelforce.billing.BillingManager;
import com.calteria.pixelforce.billing.DialogHelper;

class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {

    final Main game;

    BillingSetupListener(Main main) {
        game = main;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            game.inventory = BillingManager.createInstance(game, game.billingHelper);
            game.billingHelper.a(game.inventory);
        } else {
            DialogHelper.show(game, 2,
                    game.getResources().getString(R.string.dialogue_error_inapp_setup));
        }
    }
}
