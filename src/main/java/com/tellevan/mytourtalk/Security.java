/*
 * Nonces come from a static SecureRandom and stay in a static set until removeNonce drops them.
 * verifyPurchase checks that set, so generateNonce must run before the purchase data carrying its
 * nonce arrives. BillingService.purchaseStateChanged drops a broadcast whenever verifyPurchase
 * returns null.
 */
package com.tellevan.mytourtalk;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashSet;

/**
 * Keeps the nonces the app sends with its requests and checks a purchase state change against
 * them. The app holds no signing key, so the signature is not checked.
 */
public class Security {
    private static final SecureRandom random = new SecureRandom();
    private static HashSet<Long> knownNonces = new HashSet<Long>();

    public static long generateNonce() {
        long nonce = random.nextLong();
        knownNonces.add(nonce);
        return nonce;
    }

    public static void removeNonce(long nonce) {
        knownNonces.remove(nonce);
    }

    /**
     * Returns the orders of a purchase state change, or null when its nonce is not one the app
     * sent. A nonce is accepted once.
     */
    public static JSONArray verifyPurchase(String signedData) {
        try {
            JSONObject data = new JSONObject(signedData);
            // A missing or non-numeric nonce makes getLong throw JSONException. It ends in the
            // catch with a null result, the same as malformed JSON or a missing orders array.
            long nonce = data.getLong("nonce");
            if (!knownNonces.contains(nonce)) {
                Log.w("Security", "Nonce not found: " + nonce);
                return null;
            }
            removeNonce(nonce);
            return data.getJSONArray("orders");
        } catch (JSONException e) {
            Log.e("Security", "Bad purchase data: " + signedData);
            return null;
        }
    }
}
