/*
 * Puts a subscription gate in front of the beat archive. A short splash timer opens BeatsArchive2
 * unless the user taps subscribe first. Meanwhile a Play Billing connection checks for existing
 * subscriptions. If one exists and a tier was saved in shared preferences, the matching archive
 * screen opens at once. Otherwise the subscribe button appears and the gold monthly and yearly
 * details load into detailsArrayList. The dialog lists those details, each row starts the billing
 * flow, and onPurchasesUpdated records the bought tier and opens its screen.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivitySub extends AppCompatActivity implements PurchasesUpdatedListener {
    private ArrayList<SkuDetails> detailsArrayList;
    private Button subscribe;
    private BillingClient billingClient;
    private AlertDialog alertDialog;
    /**
     * Set to the most recently created screen in onCreate, so getInstance returns null until the
     * first onCreate.
     */
    private static MainActivitySub instance;
    private SkuDetails mSkuDetails;
    /**
     * Filled from the store query at setup, then replaced by the single new purchase in
     * handlePurchase. It decides which buy buttons are disabled.
     */
    private ArrayList<Purchase> alreadyPurchased;
    SharedPreferences sharedPreferences;
    /**
     * Preference key holding the SKU of the last completed purchase; an empty string means no tier
     * is selected.
     */
    private static final String selectedSubscription = "selected_subscription";
    String currentSubscription;
    /**
     * Set by showDialog; the splash thread reads it to decide whether to leave this screen.
     */
    Boolean subClicked;
    Context mContext = this;
    Class ClassToLoad = BeatsArchive2.class;

    public static MainActivitySub getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before the timer starts, so the splash thread sees true only if the dialog opens
        // during the wait.
        subClicked = false;
        pauseForSub();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        instance = this;
        // The billing library requires pending purchases to be enabled before the client is built.
        // The listener sends every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().setListener(this).build();
        // Setup finishes asynchronously and its callback arrives on the main thread after onCreate
        // returns. That is why the callback can use subscribe and alreadyPurchased, which are
        // assigned further down.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.i("TAG", "ready");

                    Log.i("TAG", "Supported " + billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode());
                    if (billingClient.isReady()) {
                        subscribe.setEnabled(true);
                    }

                    //if the purchase has already been made, access is granted immediately
                    Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();
                    for (Purchase purchase : alreadyPurchases) {
                        Log.i("TAG", "purchase " + purchase.getSkus());
                        Log.i("TAG", "purchase " + purchase.isAcknowledged());
                        alreadyPurchased.add(purchase);
                    }

                    Log.i("TAG", "purchase " + alreadyPurchased.size());

                    //if subscription exists - opens activity, if no subscription exists - shows subscription sign up options

                    if((alreadyPurchased.size() > 0) && (!sharedPreferences.getString(selectedSubscription,"").equals(""))) {
                        openActivity(sharedPreferences.getString(selectedSubscription,""));
                        currentSubscription = sharedPreferences.getString(selectedSubscription,"");
                        return;
                    } else {

                        subscribe.setVisibility(View.VISIBLE);
                        //if no subscription selected, store back as blank in shared preference
                        sharedPreferences.edit().putString(selectedSubscription, "").apply();
                    }
                    // This list should contain the product IDs that you have defined for your SKUs in the Play Console
                    List<String> skuList = new ArrayList<>();
                    skuList.add("activity_gold_monthly");
                    skuList.add("activity_gold_yearly");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            Log.e("TAG", billingResult.getDebugMessage());
                            // Every returned detail is appended to detailsArrayList, which the
                            // dialog adapter reads. mSkuDetails ends up as the last entry whose
                            // SKU matches one of the names below.
                            for (SkuDetails skuDetails : list) {
                                detailsArrayList.add(skuDetails);
                                String sku = skuDetails.getSku();
                                Log.i("TAG",  skuDetails.getSku() + "");
                                skuDetails.getPrice();
                                if (sku.equals("android.test.purchased")) {
                                    mSkuDetails = skuDetails;
                                } else if (sku.equals("activity_gold_monthly")) {
                                    mSkuDetails = skuDetails;
                                } else if (sku.equals("activity_platinum_monthly")) {
                                    mSkuDetails = skuDetails;
                                }else if (sku.equals("activity_gold_yearly")) {
                                    mSkuDetails = skuDetails;
                                } else if (sku.equals("activity_platinum_yearly")) {
                                    mSkuDetails = skuDetails;
                                }

                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i("TAG", " onBillingServiceDisconnected ");
            }
        });




        setContentView(R.layout.activity_main_sub);

        detailsArrayList = new ArrayList<>();
        alreadyPurchased = new ArrayList<>();
        subscribe = findViewById(R.id.subscribe);
        // showDialog sets subClicked, which stops the splash timer from navigating away.
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                if (billingClient.isReady()) {
                    showDialog();
                }
            }
        });
    }

    /**
     * The View parameter fits the signature Android requires for a handler named in a layout's
     * onClick attribute. It opens BeatsArchive2 without any purchase.
     */
    public void skip(View view){
        Intent intent = new Intent(this, BeatsArchive2.class);
        startActivity(intent);
    }

    /**
     * Builds a new dialog each time from detailsArrayList as it stands, so the list has no rows if
     * the SKU query has not answered yet.
     */
    private void showDialog() {
        subClicked = true;
        mSkuDetails = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(

                MainActivitySub.this);
        View view = getLayoutInflater().inflate(R.layout.subscription_layout, null);
        builder.setView(view);

        ListView sublist = view.findViewById(R.id.subscriptions);
        sublist.setAdapter(new Adapter(getApplicationContext(), detailsArrayList));
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Stored as each row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView name;
        TextView price;
        Button buy;
    }

    /**
     * Backed by the SkuDetails list rather than the superclass's String items. That is why
     * getCount reports this list's size instead of the empty superclass count.
     */
    private class Adapter extends ArrayAdapter<String> {
        private ArrayList<SkuDetails> arrayList;
        private ViewHolder viewHolder;

        public Adapter(Context context, ArrayList<SkuDetails> detailsArrayList) {
            super(context, R.layout.raw_subs);
            arrayList = detailsArrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A null convertView means a new row is inflated and its holder stored as the tag;
            // otherwise the recycled row's holder is read back.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.raw_subs, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.price = convertView.findViewById(R.id.price);
                viewHolder.buy = convertView.findViewById(R.id.buy_now);
                convertView.setTag(viewHolder);
            } else viewHolder = (ViewHolder) convertView.getTag();

            final SkuDetails skuDetails = arrayList.get(position); //getting skudetails for later to start launch billing flow
            viewHolder.name.setText(skuDetails.getTitle()); //sets the option title for user to understand what they are purchasing
            viewHolder.price.setText(skuDetails.getPrice()); //sets the price
            // The listener is set on every bind because a recycled row would otherwise keep the
            // listener of the position it showed before.
            viewHolder.buy.setOnClickListener(new View.OnClickListener() { //when the buy button is pressed billing flow is created with the skudetails collected
                                                  @Override
                                                  public void onClick(View v) {
                                                      // arrayList and detailsArrayList are the same list,
                                                      // so both branches build the flow for this row's
                                                      // SKU. When alreadyPurchased is non-empty the loop
                                                      // runs at least once, so builder is set before
                                                      // build().
                                                      mSkuDetails = detailsArrayList.get(position);
                                                      BillingFlowParams.Builder builder = null;
                                                      if(alreadyPurchased.size()>0) {
                                                          for (Purchase purchase : alreadyPurchased) {
                                                              builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
                                                          }
                                                      } else {

                                                          builder = BillingFlowParams.newBuilder().setSkuDetails(mSkuDetails);
                                                      }

                                                      BillingFlowParams flowParams = builder.build();
                                                      billingClient.launchBillingFlow(MainActivitySub.this, flowParams);
                                                  }
                                              }

            );

            // Both branches set the state, because a recycled row may still carry the state of its
            // previous row. Example: a bought gold monthly row turns grey and disabled, while gold
            // yearly stays green.
            if (isAlreadyPurchased(skuDetails.getSku())) {

                viewHolder.buy.setEnabled(false);
                viewHolder.buy.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            }
            else {
                viewHolder.buy.setEnabled(true);
                viewHolder.buy.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
            }

            return convertView;
        }
    }




    /**
     * Only an OK code with a non-null list leads to access. USER_CANCELED and all other codes are
     * read into a local and nothing more, so the dialog stays open.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) { //here billing flow results are collected. in case purchase is made or has already been made, billinResult responseCode is ok. In this method user gains access.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            //Purchase Successfull.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            int responseCode = billingResult.getResponseCode();

        } else {
            int responseCode = billingResult.getResponseCode();
        }
    }

    void handlePurchase(Purchase purchase) {
        // Purchases in any state other than PURCHASED, such as pending ones, grant nothing here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Toast.makeText(this, "Purchased !!", Toast.LENGTH_SHORT).show();
            mSkuDetails = null;
            alertDialog.dismiss();
            // The list now holds only this purchase, so isAlreadyPurchased afterwards matches just
            // its first SKU.
            alreadyPurchased = new ArrayList<>();
            alreadyPurchased.add(purchase);
            // The first SKU picks the screen and is saved under the preference key, so a later
            // launch opens that screen directly while the store still reports the subscription.
            openActivity(purchase.getSkus().get(0));
            sharedPreferences.edit().putString(selectedSubscription, purchase.getSkus().get(0)).apply();

            // The billing library expects purchases to be acknowledged; ones already acknowledged
            // are skipped, and the response is ignored.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();



                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    }
                });
            }
        }
    }

    /**
     * Both gold SKUs open BeatsArchiveAdFree and both platinum SKUs open BeatsArchivePlatinum. Any
     * other string, including the empty default, opens nothing.
     */
    private void openActivity(String selected) {
        switch (selected) {
            case "activity_gold_monthly":

                startActivity(new Intent(getApplicationContext(), BeatsArchiveAdFree.class));
                break;

            case "activity_platinum_monthly":

                startActivity(new Intent(getApplicationContext(), BeatsArchivePlatinum.class));
                break;
            case "activity_gold_yearly":
                startActivity(new Intent(getApplicationContext(), BeatsArchiveAdFree.class));

                break;
            case "activity_platinum_yearly":

                startActivity(new Intent(getApplicationContext(), BeatsArchivePlatinum.class));
                break;

            default:
        }
    }

    // waits briefly, then opens the next screen unless the user chose to subscribe
    public void pauseForSub() {
        Thread splashActTread = new Thread() {
            @Override
            public void run() {
                // The finally block runs even after an interrupt, so the navigation decision is
                // still made.
                try {
                    sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // If the dialog opened during the 1200 ms wait the user stays here; otherwise
                    // ClassToLoad opens, started from this background thread with mContext as the
                    // Intent's context.
                    if(subClicked){
                    } else {

                       Intent intent = new Intent(mContext, ClassToLoad);
                        startActivity(intent);
                    }
                }
            }
        };
        splashActTread.start();

    }

    @Override
    public void onDestroy() {
        // Ends the billing connection together with the screen.
        if (billingClient != null) billingClient.endConnection();
        super.onDestroy();
    }


    /**
     * Only the first SKU of each purchase is compared. Example: with one purchase whose SKUs are
     * [activity_gold_yearly], gold yearly counts as purchased and gold monthly does not.
     */
    private boolean isAlreadyPurchased(String sku) { //checks to see if there is already a purchase on that sku
        for (Purchase purchase : alreadyPurchased) {
            if (sku.equals(purchase.getSkus().get(0)))
                return true;
        }
        return false;
    }
}
