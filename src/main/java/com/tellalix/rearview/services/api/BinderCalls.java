package com.tellalix.rearview.services.api;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The proxies' side of a call, as AIDL's proxies make it: the interface token and the arguments,
 * one transact, and the reply's exception header.
 */
final class BinderCalls {

    private BinderCalls() {
    }

    static Parcel obtain(String descriptor, int... values) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        for (int value : values) {
            data.writeInt(value);
        }
        return data;
    }

    /**
     * Sends data and recycles it; returns the reply past its exception header, for the caller to
     * read and recycle.
     */
    static Parcel call(IBinder remote, int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }

    static void send(IBinder remote, int code, Parcel data) throws RemoteException {
        call(remote, code, data).recycle();
    }
}
