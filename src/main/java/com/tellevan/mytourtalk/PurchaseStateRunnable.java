/*
 * Delivers a purchase state change to a PurchaseObserver when run. Only the state reaches
 * onPurchaseStateChanged; the product ID, purchase time and payload are stored but not passed on.
 */
package com.tellevan.mytourtalk;

final class PurchaseStateRunnable implements Runnable
{
	private final Consts.PurchaseState state;
	final PurchaseObserver observer;
	private final String productId;
	private final long purchaseTime;
	private final String developerPayload;

	PurchaseStateRunnable(PurchaseObserver mObserver, Consts.PurchaseState purchaseState, String prodId,
			long purTime, String devPayload)
	{
		this.observer = mObserver;
		this.state = purchaseState;
		this.productId = prodId;
		this.purchaseTime = purTime;
		this.developerPayload = devPayload;
	}

	public final void run()
	{
		this.observer.onPurchaseStateChanged(this.state);
	}
}
