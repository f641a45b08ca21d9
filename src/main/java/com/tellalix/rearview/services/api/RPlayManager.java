/*
 * Declares eighteen player-control calls that the SDK sends to the player process as binder
 * transactions. On the sending side, Proxy packs each call's arguments into a Parcel after the
 * interface token and transacts through BinderCalls, which rethrows any exception the reply
 * carries; the three getters then read their value from that reply. On the receiving side,
 * Stub.onTransact passes codes outside its range on to Binder, checks the token, reads the
 * arguments in the proxy's order and calls the abstract method, writing the success header and,
 * for the getters, the result. Listeners cross as binders and are turned back into
 * ProgressListener or PlayChangedListener objects by those interfaces' own asInterface. Codes and
 * argument orders must match on both sides.
 */
package com.tellalix.rearview.services.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * The music app's player service as the SDK reaches it over a binder, written by hand in the
 * shape that AIDL generates: the proxy marshals each call over transact, the stub unmarshals it
 * in onTransact. ThirdLevelModel crosses as a Parcelable, the listeners as binders.
 */
public interface RPlayManager extends IInterface {

    void start() throws RemoteException;

    void pause() throws RemoteException;

    void playNext() throws RemoteException;

    void playPrevious() throws RemoteException;

    void selectItem(int index) throws RemoteException;

    void removeItem(int state) throws RemoteException;

    void setShuffleMode(int mode) throws RemoteException;

    int getCurrentIndex() throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    void setSpeed(int position) throws RemoteException;

    int getDuration() throws RemoteException;

    ThirdLevelModel getCurrentModel() throws RemoteException;

    void setCurrentModel(ThirdLevelModel model) throws RemoteException;

    void setPlaylist(List<ThirdLevelModel> list, int index, String id, boolean autoPlay, String sort) throws RemoteException;

    void registerListener(ProgressListener listener) throws RemoteException;

    void unregisterListener(ProgressListener listener) throws RemoteException;

    void registerCallback(PlayChangedListener callback) throws RemoteException;

    void unregisterCallback(PlayChangedListener callback) throws RemoteException;

    /**
     * Base for the player side: a subclass implements the eighteen calls, and its binder is what
     * clients wrap with asInterface.
     */
    abstract class Stub extends Binder implements RPlayManager {
        /**
         * Written first in every request and checked by enforceInterface, so both processes must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.tellalix.rearview.services.api.RPlayManager";
        /**
         * Codes are contiguous from FIRST_CALL_TRANSACTION to +17; the range check and the default
         * branch rely on this, and adding a method anywhere but the end shifts every later code.
         */
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_playNext = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_playPrevious = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_selectItem = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_removeItem = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setShuffleMode = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getCurrentIndex = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setRepeatMode = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setSpeed = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getCurrentModel = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setCurrentModel = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setPlaylist = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 17;

        public Stub() {
            // Makes queryLocalInterface return this stub, so a caller in the same process calls it
            // directly with no Parcel at all.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local stub where the binder lives in this process, else a proxy that calls it.
         */
        public static RPlayManager asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RPlayManager) return (RPlayManager) iin;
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
            // Codes outside the eighteen go to Binder's default handling, which returns false for
            // codes it does not know.
            if (code < TRANSACTION_start || code > TRANSACTION_unregisterCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException on a token mismatch before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_start:
                    start();
                    break;
                case TRANSACTION_pause:
                    pause();
                    break;
                case TRANSACTION_playNext:
                    playNext();
                    break;
                case TRANSACTION_playPrevious:
                    playPrevious();
                    break;
                case TRANSACTION_selectItem:
                    selectItem(data.readInt());
                    break;
                case TRANSACTION_removeItem:
                    removeItem(data.readInt());
                    break;
                case TRANSACTION_setShuffleMode:
                    setShuffleMode(data.readInt());
                    break;
                // Getters write their own reply and return early: the exception header first, then
                // the value, the order in which receiveInt reads them; falling through to the end
                // would write a second header.
                case TRANSACTION_getCurrentIndex: {
                    int result = getCurrentIndex();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setRepeatMode:
                    setRepeatMode(data.readInt());
                    break;
                case TRANSACTION_setSpeed:
                    setSpeed(data.readInt());
                    break;
                case TRANSACTION_getDuration: {
                    int result = getDuration();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCurrentModel: {
                    ThirdLevelModel result = getCurrentModel();
                    reply.writeNoException();
                    // The flag tells the model's writeToParcel that it is writing a return value;
                    // a null result travels as a 0 marker and the proxy reads it back as null.
                    reply.writeTypedObject(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setCurrentModel:
                    setCurrentModel(data.readTypedObject(ThirdLevelModel.CREATOR));
                    break;
                case TRANSACTION_setPlaylist:
                    // Reads the list, index, id, autoPlay flag and sort in exactly the order the
                    // Proxy's setPlaylist writes them; a list sent as null arrives as null, and
                    // any nonzero autoPlay int counts as true.
                    setPlaylist(data.createTypedArrayList(ThirdLevelModel.CREATOR), data.readInt(),
                            data.readString(), data.readInt() != 0, data.readString());
                    break;
                case TRANSACTION_registerListener:
                    // A null binder gives a null listener, a binder from this process gives back
                    // the original listener object, and a remote binder gives a new proxy on each
                    // call, so pairing an unregister with its register means comparing asBinder()
                    // results rather than the objects.
                    registerListener(ProgressListener.ProgressStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterListener:
                    unregisterListener(ProgressListener.ProgressStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerCallback:
                    registerCallback(PlayChangedListener.PlayChangedStub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    // Only unregisterCallback's code is left here once the range check has passed.
                    unregisterCallback(PlayChangedListener.PlayChangedStub.asInterface(data.readStrongBinder()));
                    break;
            }
            // Void calls reply with the success header only; the proxy reads nothing past it.
            reply.writeNoException();
            return true;
        }

        /**
         * Used whenever the player lives in another process; each call blocks until the player
         * returns, since transact is made with flags 0.
         */
        private static class Proxy implements RPlayManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * For calls whose arguments are all ints; e.g. selectItem(3) sends the token followed
             * by the single int 3.
             */
            private void send(int code, int... values) throws RemoteException {
                BinderCalls.send(mRemote, code, BinderCalls.obtain(DESCRIPTOR, values));
            }

            private void send(int code, IInterface listener) throws RemoteException {
                Parcel data = BinderCalls.obtain(DESCRIPTOR);
                // A null listener is sent as a null binder, which the stub turns back into a null
                // listener.
                data.writeStrongBinder(listener == null ? null : listener.asBinder());
                BinderCalls.send(mRemote, code, data);
            }

            /**
             * BinderCalls.call has already consumed the exception header, so the next int is the
             * result; the reply is recycled even when reading it fails.
             */
            private int receiveInt(int code) throws RemoteException {
                Parcel reply = BinderCalls.call(mRemote, code, BinderCalls.obtain(DESCRIPTOR));
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                send(TRANSACTION_start);
            }

            @Override
            public void pause() throws RemoteException {
                send(TRANSACTION_pause);
            }

            @Override
            public void playNext() throws RemoteException {
                send(TRANSACTION_playNext);
            }

            @Override
            public void playPrevious() throws RemoteException {
                send(TRANSACTION_playPrevious);
            }

            @Override
            public void selectItem(int index) throws RemoteException {
                send(TRANSACTION_selectItem, index);
            }

            @Override
            public void removeItem(int state) throws RemoteException {
                send(TRANSACTION_removeItem, state);
            }

            @Override
            public void setShuffleMode(int mode) throws RemoteException {
                send(TRANSACTION_setShuffleMode, mode);
            }

            @Override
            public int getCurrentIndex() throws RemoteException {
                return receiveInt(TRANSACTION_getCurrentIndex);
            }

            @Override
            public void setRepeatMode(int mode) throws RemoteException {
                send(TRANSACTION_setRepeatMode, mode);
            }

            @Override
            public void setSpeed(int position) throws RemoteException {
                send(TRANSACTION_setSpeed, position);
            }

            @Override
            public int getDuration() throws RemoteException {
                return receiveInt(TRANSACTION_getDuration);
            }

            @Override
            public ThirdLevelModel getCurrentModel() throws RemoteException {
                // Same pattern as receiveInt, but reads a typed model, which is null when the
                // player returned none.
                Parcel reply = BinderCalls.call(mRemote, TRANSACTION_getCurrentModel, BinderCalls.obtain(DESCRIPTOR));
                try {
                    return reply.readTypedObject(ThirdLevelModel.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setCurrentModel(ThirdLevelModel model) throws RemoteException {
                Parcel data = BinderCalls.obtain(DESCRIPTOR);
                // Flag 0 because this is an argument, not a return value; a null model is sent as
                // a 0 marker.
                data.writeTypedObject(model, 0);
                BinderCalls.send(mRemote, TRANSACTION_setCurrentModel, data);
            }

            @Override
            public void setPlaylist(List<ThirdLevelModel> list, int index, String id, boolean autoPlay, String sort) throws RemoteException {
                Parcel data = BinderCalls.obtain(DESCRIPTOR);
                // The list goes first and autoPlay travels as 1 or 0, matching the stub's reads;
                // e.g. (songs, 2, id, true, sort) is written as the list, 2, id, 1, sort.
                data.writeTypedList(list);
                data.writeInt(index);
                data.writeString(id);
                data.writeInt(autoPlay ? 1 : 0);
                data.writeString(sort);
                BinderCalls.send(mRemote, TRANSACTION_setPlaylist, data);
            }

            @Override
            public void registerListener(ProgressListener listener) throws RemoteException {
                send(TRANSACTION_registerListener, listener);
            }

            @Override
            public void unregisterListener(ProgressListener listener) throws RemoteException {
                send(TRANSACTION_unregisterListener, listener);
            }

            @Override
            public void registerCallback(PlayChangedListener callback) throws RemoteException {
                send(TRANSACTION_registerCallback, callback);
            }

            @Override
            public void unregisterCallback(PlayChangedListener callback) throws RemoteException {
                send(TRANSACTION_unregisterCallback, callback);
            }
        }
    }
}
