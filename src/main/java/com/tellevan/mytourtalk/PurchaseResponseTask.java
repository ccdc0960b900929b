/*
 * Applies a billing purchase result to the local tour data, then forwards it to the registered
 * observer if there is one. A PURCHASED state sets ZPURCHASED to "1" in ZTOURSECTION. With no
 * developer payload this matches rows by product ID; otherwise it matches every section whose
 * ZTOUR equals the payload, so one payload marks a whole tour's sections. Other states change no
 * data but are still posted to the observer.
 */
package com.tellevan.mytourtalk;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.tellevan.mytourtalk.data.TourSection;

final class PurchaseResponseTask implements Runnable
{
	private final Consts.PurchaseState purchaseState;
	private final String productId;
	private final String developerPayload;
	private final Context context;
	private final long nonce;

	PurchaseResponseTask(String devPayload, String prodId,
			Consts.PurchaseState purState, Context context, long nnc)
	{
		this.developerPayload = devPayload;
		this.productId = prodId;
		this.purchaseState = purState;
		this.context = context;
		this.nonce = nnc;
	}

	public final void run()
	{
		Log.d("PurchaseResponse", "Start of purchase reponse");
		Log.d("PurchaseResponse", "Dev Payload: " + this.developerPayload);
		Log.d("PurchaseResponse", "ProductID: " + this.productId);
		new TourSection();
		// The null payload selects the product-ID match; any non-null payload is used as the ZTOUR
		// value.
		if (this.developerPayload == null) {
			Log.d("PurchaseResponse", "Purchase Response: " + this.purchaseState);
			if (this.purchaseState == Consts.PurchaseState.PURCHASED) {
				ContentValues values = new ContentValues();
				values.put("ZPURCHASED", "1");
				TourSection.update(this.context, "ZTOURSECTION", values, "ZPRODUCTID=?",
						new String[] { this.productId });
			}
		}
		else {
			Log.d("PurchaseResponse", "DP Purchase Response: " + this.purchaseState);
			if (this.purchaseState == Consts.PurchaseState.PURCHASED) {
				ContentValues values = new ContentValues();
				values.put("ZPURCHASED", "1");
				TourSection.update(this.context, "ZTOURSECTION", values, "ZTOUR=?",
						new String[] { this.developerPayload });
			}
		}
		// Holding the ResponseHandler.class lock keeps the null check and the call on the same
		// observer, provided other threads change that observer under the same lock.
		synchronized (ResponseHandler.class) {
			if (ResponseHandler.observer != null) {
				ResponseHandler.observer.postPurchaseState(this.purchaseState, this.productId,
						this.nonce, this.developerPayload);
			}
			return;
		}
	}
}
