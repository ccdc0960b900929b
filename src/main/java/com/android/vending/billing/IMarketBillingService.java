/*
 * Carries one billing call across processes: a request Bundle goes in and a response Bundle comes
 * back. Stub.asInterface returns the Stub subclass itself when the binder is local, or otherwise a
 * Proxy that parcels the call and transacts. On the receiving side, onTransact checks the
 * interface token, reads the request, calls the implementation and writes the reply. Both
 * directions use writeBundle's layout: an int 0 for null, or 1 followed by the Bundle.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The market's billing interface, in AIDL form written by hand: one call takes a request Bundle and
 * returns the response Bundle.
 */
public interface IMarketBillingService extends IInterface {
    Bundle sendBillingRequest(Bundle request) throws RemoteException;

    public static abstract class Stub extends Binder implements IMarketBillingService {
        /**
         * The Proxy writes this string as the interface token, and enforceInterface in onTransact
         * rejects a parcel that carries any other token.
         */
        private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";
        static final int TRANSACTION_sendBillingRequest = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a proxy to it.
         */
        public static IMarketBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in the constructor only when the
            // binder lives in this process, so same-process calls skip parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMarketBillingService) {
                return (IMarketBillingService) local;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_sendBillingRequest) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Mirrors writeBundle: a 0 flag means the caller sent null, and null is what
            // sendBillingRequest then receives.
            Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            Bundle response = sendBillingRequest(request);
            // The no-exception marker must come before the bundle, because the Proxy's
            // readException reads it first.
            reply.writeNoException();
            writeBundle(reply, response);
            return true;
        }

        static void writeBundle(Parcel parcel, Bundle bundle) {
            if (bundle == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
            }
        }

        private static class Proxy implements IMarketBillingService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public Bundle sendBillingRequest(Bundle request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, request);
                    remote.transact(TRANSACTION_sendBillingRequest, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
