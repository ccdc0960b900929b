/*
 * Declares a Binder stub for a cross-process player interface with seven call codes. For each
 * code, onTransact checks the interface token, reads and drops a string or int argument for two of
 * the codes, and replies with no exception. No method is called for any code. Codes it does not
 * know go to Binder's default handling.
 */
package com.tellevan.mytourtalk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AudioPlayerInterface extends IInterface
{

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements AudioPlayerInterface
    {
    /**
     * Token that callers must write first; enforceInterface rejects a parcel that does not carry
     * it.
     */
    private static final String DESCRIPTOR = "com.tellevan.mytourtalk.AudioPlayerInterface";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
    // Registers the stub so that queryLocalInterface returns this object to callers in the same
    // process.
    this.attachInterface(this, DESCRIPTOR);
    }
    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
    switch (code)
    {
    // Answers the standard descriptor query so that callers can check which interface they
    // reached.
    case INTERFACE_TRANSACTION:
    {
    reply.writeString(DESCRIPTOR);
    return true;
    }
    case IBinder.FIRST_CALL_TRANSACTION + 0:
    {
    data.enforceInterface(DESCRIPTOR);
    reply.writeNoException();
    return true;
    }
    case IBinder.FIRST_CALL_TRANSACTION + 1:
    {
    data.enforceInterface(DESCRIPTOR);
    // Reads the argument to move past it in the parcel; its value is not used.
    data.readString();
    reply.writeNoException();
    return true;
    }
    case IBinder.FIRST_CALL_TRANSACTION + 2:
    {
    data.enforceInterface(DESCRIPTOR);
    data.readInt();
    reply.writeNoException();
    return true;
    }
    case IBinder.FIRST_CALL_TRANSACTION + 3:
    {
    data.enforceInterface(DESCRIPTOR);
    reply.writeNoException();
    return true;
    }
    case IBinder.FIRST_CALL_TRANSACTION + 4:
    {
    data.enforceInterface(DESCRIPTOR);
    reply.writeNoException();
    return true;
    }
    case IBinder.FIRST_CALL_TRANSACTION + 5:
    {
    data.enforceInterface(DESCRIPTOR);
    reply.writeNoException();
    return true;
    }
    case IBinder.FIRST_CALL_TRANSACTION + 6:
    {
    data.enforceInterface(DESCRIPTOR);
    reply.writeNoException();
    return true;
    }
    }
    // Passes any other code to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
    }
    }
}
