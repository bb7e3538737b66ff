/*
 * Runs the in-app purchase of the pro product through the Checkout library and reports the outcome
 * on the event bus. Setup starts an activity checkout, registers the purchase flow and loads all
 * purchases plus the pro SKU, after which the inventory callback posts whether the user is pro.
 * Buying starts from the drawer's buy item or the ads dialog's positive button, and a successful
 * pro purchase posts EventUserBoughtPro and EventUserIsPro(true).
 */
package apptemplate.soundboard.feature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import apptemplate.soundboard.R;
import apptemplate.soundboard.SoundboardApp;
import apptemplate.soundboard.event.EventAdsDialogPositive;
import apptemplate.soundboard.event.EventDrawerItemClicked;
import apptemplate.soundboard.event.EventUserBoughtPro;
import apptemplate.soundboard.event.EventUserBuyingPro;
import apptemplate.soundboard.event.EventUserBuyingProUnsupported;
import apptemplate.soundboard.event.EventUserIsPro;
import apptemplate.util.ViewFinder;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.Subscribe;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

/**
 * Enables in app-billing
 */
public class FeatureBilling extends Feature {

    /**
     * SKU of the pro product, used for loading the inventory, buying and matching finished
     * purchases.
     */
    private static final String PRO_SKU = "pro";

    private ActivityCheckout checkout;
    private Inventory inventory;

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
        prepareInAppBilling();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase screen returns its result to the activity; passing it on here lets the
        // purchase flow reach PurchaseListener.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // checkout is set in onCreate, so this assumes onCreate has run first.
        checkout.stop();
        super.onDestroy();
    }

    @Subscribe
    public void onDrawerItemClicked(EventDrawerItemClicked event) {
        if (event.getItem()
                 .getItemId() == R.id.buyPro) {
            buyPro();
        }
    }

    @Subscribe
    public void onAdsDialogPositive(EventAdsDialogPositive event) {
        buyPro();
    }

    // ------ In app billing -----

    // prepare in-app billing with in app products
    private void prepareInAppBilling() {
        // Wraps the application's shared billing object for this activity.
        checkout = Checkout.forActivity(getActivity().get(), SoundboardApp.get()
                                                                          .getBilling());
        checkout.start();
        // The purchase flow must exist before buyPro runs, since the purchase request is sent to
        // checkout.getPurchaseFlow().
        checkout.createPurchaseFlow(new PurchaseListener());
        inventory = checkout.makeInventory();
        inventory.load(Inventory.Request.create()
                                        .loadAllPurchases()
                                        .loadSkus(ProductTypes.IN_APP, PRO_SKU), new InventoryCallback());
    }

    // buy the in app product
    private void buyPro() {
        Checkout.EmptyListener listener = new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                fire(new EventUserBuyingPro());
                // EventUserBuyingPro is posted before the request, so it is sent even when the
                // purchase later fails or is cancelled.
                requests.purchase(ProductTypes.IN_APP, PRO_SKU, null, checkout.getPurchaseFlow());
            }

            @Override
            public void onReady(@Nonnull BillingRequests requests, @Nonnull String product,
                boolean billingSupported) {
                // Only an in-app product type without billing support shows the warning; other
                // product types and supported billing do nothing here.
                if (ProductTypes.IN_APP.equals(product) && !billingSupported) {
                    fire(new EventUserBuyingProUnsupported());
                    new AlertDialog.Builder(getActivity().get())
                                   .setTitle(R.string.billingNotSupportedTitle)
                                   .setMessage(R.string.billingNotSupported)
                                   .show();
                }
            }
        };
        try {
            // Any exception while waiting for the billing service becomes a generic error dialog
            // instead of a crash.
            checkout.whenReady(listener);
        } catch (Exception e) {
            new AlertDialog.Builder(getActivity().get())
                           .setTitle(R.string.errorGenericTitle)
                           .setMessage(R.string.errorGenericText)
                           .show();
        }
    }

    private class InventoryCallback implements Inventory.Callback {

        @Override
        public void onLoaded(Inventory.Products products) {
            // Check if the pro version has been purchased
            final Inventory.Product product = products.get(ProductTypes.IN_APP);
            // Reports whether the pro SKU is among the purchased in-app products; posted on every
            // inventory load.
            fire(new EventUserIsPro(product.isPurchased(PRO_SKU)));
        }
    }

    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(Purchase purchase) {
            // Purchases of other SKUs, or in any state other than PURCHASED, post nothing.
            if (purchase.state == Purchase.State.PURCHASED && PRO_SKU.equals(purchase.sku)) {
                fire(new EventUserBoughtPro());
                fire(new EventUserIsPro(true));
            }
        }

        /**
         * Errors post no event and show no dialog.
         */
        @Override
        public void onError(int response, Exception e) {
        }
    }
}
