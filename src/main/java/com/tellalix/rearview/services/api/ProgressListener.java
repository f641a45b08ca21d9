/*
 * Defines seven progress and loading callbacks carried as binder transactions. ProgressStub
 * receives them: onTransact checks the code range and the interface token, reads the int arguments
 * in a fixed order, calls the matching abstract method and writes an empty success reply. Its
 * Proxy sends them, with every method going through one int-varargs helper, since no callback here
 * takes anything but ints. asInterface returns the local stub in-process and a proxy otherwise,
 * and both ends must agree on the code numbers and the argument order.
 */
package com.tellalix.rearview.services.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The player's progress and loading events, sent from the music app to the SDK over a binder;
 * hand-written in the shape that AIDL generates (see RPlayManager).
 */
public interface ProgressListener extends IInterface {

    void onPlayProgressState(int played, int duration, int buffer, int bufferMax) throws RemoteException;

    void onPlayProgress(int played, int bufferPosition) throws RemoteException;

    void onBufferProgress(int progress, int total) throws RemoteException;

    void onBufferStarted() throws RemoteException;

    void onBufferCompleted() throws RemoteException;

    void onLoading() throws RemoteException;

    void onLoadingCompleted() throws RemoteException;

    /**
     * A receiver subclasses this and implements the seven callbacks; its binder is what the other
     * process calls.
     */
    abstract class ProgressStub extends Binder implements ProgressListener {
        /**
         * Must match the token every proxy writes, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.tellalix.rearview.services.api.ProgressListener";
        /**
         * Consecutive codes from FIRST_CALL_TRANSACTION to +6; the range check and the default
         * branch in onTransact both depend on this order.
         */
        static final int TRANSACTION_onPlayProgressState = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPlayProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBufferProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onBufferStarted = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onBufferCompleted = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onLoading = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onLoadingCompleted = IBinder.FIRST_CALL_TRANSACTION + 6;

        public ProgressStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, this stub when the binder is local, otherwise a fresh Proxy on
         * each call.
         */
        public static ProgressListener asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ProgressListener) return (ProgressListener) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Anything outside the seven codes falls to Binder's default handling, which returns
            // false for codes it does not know.
            if (code < TRANSACTION_onPlayProgressState || code > TRANSACTION_onLoadingCompleted) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onPlayProgressState:
                    // Java evaluates arguments left to right, so the four reads fill played,
                    // duration, buffer and bufferMax in the order the proxy wrote them.
                    onPlayProgressState(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    break;
                case TRANSACTION_onPlayProgress:
                    onPlayProgress(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_onBufferProgress:
                    onBufferProgress(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_onBufferStarted:
                    onBufferStarted();
                    break;
                case TRANSACTION_onBufferCompleted:
                    onBufferCompleted();
                    break;
                case TRANSACTION_onLoading:
                    onLoading();
                    break;
                default:
                    // Only onLoadingCompleted's code is left once the range check has passed.
                    onLoadingCompleted();
                    break;
            }
            // Lets the proxy's readException return normally; a callback that throws leaves
            // onTransact before this line.
            reply.writeNoException();
            return true;
        }

        /**
         * Each method blocks until the receiving process has run the callback, since the call is
         * sent with flags 0 and its reply is read.
         */
        private static class Proxy implements ProgressListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void send(int code, int... values) throws RemoteException {
                // The token comes first, then the ints in argument order; a call with no values
                // sends only the token.
                BinderCalls.send(mRemote, code, BinderCalls.obtain(DESCRIPTOR, values));
            }

            @Override
            public void onPlayProgressState(int played, int duration, int buffer, int bufferMax) throws RemoteException {
                // Example: onPlayProgressState(5000, 180000, 9000, 180000) sends four ints after
                // the token, read back as played 5000, duration 180000, buffer 9000 and bufferMax
                // 180000.
                send(TRANSACTION_onPlayProgressState, played, duration, buffer, bufferMax);
            }

            @Override
            public void onPlayProgress(int played, int bufferPosition) throws RemoteException {
                send(TRANSACTION_onPlayProgress, played, bufferPosition);
            }

            @Override
            public void onBufferProgress(int progress, int total) throws RemoteException {
                send(TRANSACTION_onBufferProgress, progress, total);
            }

            @Override
            public void onBufferStarted() throws RemoteException {
                send(TRANSACTION_onBufferStarted);
            }

            @Override
            public void onBufferCompleted() throws RemoteException {
                send(TRANSACTION_onBufferCompleted);
            }

            @Override
            public void onLoading() throws RemoteException {
                send(TRANSACTION_onLoading);
            }

            @Override
            public void onLoadingCompleted() throws RemoteException {
                send(TRANSACTION_onLoadingCompleted);
            }
        }
    }
}
