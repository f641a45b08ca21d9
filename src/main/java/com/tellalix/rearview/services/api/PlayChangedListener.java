/*
 * Defines ten player-change callbacks that cross processes as binder transactions. PlayChangedStub
 * is the receiving side: its onTransact checks the code and the interface token, reads the
 * arguments in a fixed order and calls the matching abstract method, then writes an empty success
 * reply. Its Proxy is the sending side: each method packs the same arguments in the same order
 * into a Parcel and sends it through BinderCalls, which waits for the reply and rethrows any
 * exception it carries. asInterface decides which side a caller gets, so a caller in the same
 * process skips marshalling. Both sides must share the transaction numbers and the argument order,
 * or a call reaches the wrong method or misreads its data.
 */
package com.tellalix.rearview.services.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The player's state, item, list, mode and tone changes, sent from the music app to the SDK over
 * a binder; hand-written in the shape that AIDL generates (see RPlayManager).
 */
public interface PlayChangedListener extends IInterface {

    void onPlayStarted() throws RemoteException;

    void onPlayPaused() throws RemoteException;

    void onPlayStopped() throws RemoteException;

    void onPlayStateChanged(int playState, int playPosition) throws RemoteException;

    void onPlayModelChanged(ThirdLevelModel thirdLevelModel, int currentIndex, boolean hasPrevious, boolean hasNext) throws RemoteException;

    void onPlayListChanged(List<ThirdLevelModel> list) throws RemoteException;

    void onPlayModeChanged(int newType, int oldType) throws RemoteException;

    void onPlayError(int errorCode, ThirdLevelModel thirdLevelModel, int extra) throws RemoteException;

    void onCorrectState(boolean isCorrect) throws RemoteException;

    void onChangeTone(int type) throws RemoteException;

    /**
     * Base for a receiver of these events: a subclass implements the ten callbacks, and the stub's
     * binder is what gets passed to the other process.
     */
    abstract class PlayChangedStub extends Binder implements PlayChangedListener {
        /**
         * Written as the interface token by every proxy call and checked by enforceInterface on
         * arrival, so it must be identical in both processes.
         */
        private static final String DESCRIPTOR = "com.tellalix.rearview.services.api.PlayChangedListener";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION to +9; the range check in onTransact
         * relies on them staying contiguous, and renumbering one breaks any sender using the old
         * numbers.
         */
        static final int TRANSACTION_onPlayStarted = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPlayPaused = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPlayStopped = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPlayStateChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onPlayModelChanged = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onPlayListChanged = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onPlayModeChanged = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onPlayError = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onCorrectState = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onChangeTone = IBinder.FIRST_CALL_TRANSACTION + 9;

        public PlayChangedStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its binder
            // returns it directly within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the stub itself when the binder is local, and otherwise
         * a new Proxy on each call, so two results for the same remote binder are different
         * objects.
         */
        public static PlayChangedListener asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PlayChangedListener) return (PlayChangedListener) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query with DESCRIPTOR; this code lies outside the
            // call range and carries no arguments.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range go to Binder's default handling, which returns
            // false for codes it does not know.
            if (code < TRANSACTION_onPlayStarted || code > TRANSACTION_onChangeTone) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the sender wrote a different token, so a mismatched
            // caller never reaches the callbacks.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onPlayStarted:
                    onPlayStarted();
                    break;
                case TRANSACTION_onPlayPaused:
                    onPlayPaused();
                    break;
                case TRANSACTION_onPlayStopped:
                    onPlayStopped();
                    break;
                case TRANSACTION_onPlayStateChanged:
                    onPlayStateChanged(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_onPlayModelChanged:
                    // Reads in the Proxy's write order: a typed model that comes back null when
                    // its presence marker is 0, then the index, then two ints where any nonzero
                    // value means true.
                    onPlayModelChanged(data.readTypedObject(ThirdLevelModel.CREATOR), data.readInt(),
                            data.readInt() != 0, data.readInt() != 0);
                    break;
                case TRANSACTION_onPlayListChanged:
                    // Yields null when the sender wrote a null list, since writeTypedList then
                    // writes a count of -1, and an empty list for a count of 0.
                    onPlayListChanged(data.createTypedArrayList(ThirdLevelModel.CREATOR));
                    break;
                case TRANSACTION_onPlayModeChanged:
                    onPlayModeChanged(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_onPlayError:
                    onPlayError(data.readInt(), data.readTypedObject(ThirdLevelModel.CREATOR), data.readInt());
                    break;
                case TRANSACTION_onCorrectState:
                    onCorrectState(data.readInt() != 0);
                    break;
                // Only onChangeTone's code can reach here, because the range check above already
                // rejected everything past it.
                default:
                    onChangeTone(data.readInt());
                    break;
            }
            // Gives the proxy's readException an empty header, so a successful callback returns
            // normally on the sending side.
            reply.writeNoException();
            return true;
        }

        /**
         * Used when the receiver lives in another process; each method blocks until the remote
         * callback returns, since BinderCalls transacts with flags 0.
         */
        private static class Proxy implements PlayChangedListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Serves the methods whose arguments are all ints: the varargs follow the token in the
             * order given, e.g. (state, position) becomes two ints read back as
             * onPlayStateChanged(readInt(), readInt()).
             */
            private void send(int code, int... values) throws RemoteException {
                BinderCalls.send(mRemote, code, BinderCalls.obtain(DESCRIPTOR, values));
            }

            @Override
            public void onPlayStarted() throws RemoteException {
                send(TRANSACTION_onPlayStarted);
            }

            @Override
            public void onPlayPaused() throws RemoteException {
                send(TRANSACTION_onPlayPaused);
            }

            @Override
            public void onPlayStopped() throws RemoteException {
                send(TRANSACTION_onPlayStopped);
            }

            @Override
            public void onPlayStateChanged(int playState, int playPosition) throws RemoteException {
                send(TRANSACTION_onPlayStateChanged, playState, playPosition);
            }

            @Override
            public void onPlayModelChanged(ThirdLevelModel thirdLevelModel, int currentIndex, boolean hasPrevious, boolean hasNext) throws RemoteException {
                Parcel data = BinderCalls.obtain(DESCRIPTOR);
                // Writes 0 for a null model, or 1 followed by its fields, which is what
                // readTypedObject on the stub side expects.
                data.writeTypedObject(thirdLevelModel, 0);
                data.writeInt(currentIndex);
                data.writeInt(hasPrevious ? 1 : 0);
                data.writeInt(hasNext ? 1 : 0);
                BinderCalls.send(mRemote, TRANSACTION_onPlayModelChanged, data);
            }

            @Override
            public void onPlayListChanged(List<ThirdLevelModel> list) throws RemoteException {
                Parcel data = BinderCalls.obtain(DESCRIPTOR);
                // A null list travels as count -1 and arrives as null rather than empty.
                data.writeTypedList(list);
                BinderCalls.send(mRemote, TRANSACTION_onPlayListChanged, data);
            }

            @Override
            public void onPlayModeChanged(int newType, int oldType) throws RemoteException {
                send(TRANSACTION_onPlayModeChanged, newType, oldType);
            }

            @Override
            public void onPlayError(int errorCode, ThirdLevelModel thirdLevelModel, int extra) throws RemoteException {
                Parcel data = BinderCalls.obtain(DESCRIPTOR);
                data.writeInt(errorCode);
                data.writeTypedObject(thirdLevelModel, 0);
                data.writeInt(extra);
                BinderCalls.send(mRemote, TRANSACTION_onPlayError, data);
            }

            @Override
            public void onCorrectState(boolean isCorrect) throws RemoteException {
                // Booleans travel as 1 or 0 because the stub rebuilds them with readInt() != 0.
                send(TRANSACTION_onCorrectState, isCorrect ? 1 : 0);
            }

            @Override
            public void onChangeTone(int type) throws RemoteException {
                send(TRANSACTION_onChangeTone, type);
            }
        }
    }
}
