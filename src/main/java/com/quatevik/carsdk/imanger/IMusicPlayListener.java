/*
 * Callback interface for player events: play state and position, the current item with its index
 * and whether neighbours exist, playlist and play-mode changes, errors, progress and buffering,
 * loading start and end, and tone changes. Every method but onChangeTone declares RemoteException;
 * onPlayModelChanged and onPlayListChanged are marked for the UI thread.
 */
package com.quatevik.carsdk.imanger;

import android.os.RemoteException;
import android.support.annotation.UiThread;

import com.tellalix.rearview.services.api.ThirdLevelModel;

import java.util.List;

public interface IMusicPlayListener {

    void onPlayStateChanged(int playState, int playPosition) throws RemoteException;

    @UiThread
    void onPlayModelChanged(ThirdLevelModel model, int currentIndex, boolean hasPrevious, boolean hasNext) throws RemoteException;

    @UiThread
    void onPlayListChanged(List<ThirdLevelModel> data) throws RemoteException;

    void onPlayModeChanged(int newType, int oldType) throws RemoteException;

    void onPlayError(int errorCode, ThirdLevelModel model, int extra) throws RemoteException;

    void onCorrectState(boolean isSupport) throws RemoteException;

    void onPlayProgressState(int played, int duration, int buffer, int bufferMax) throws RemoteException;

    void onPlayProgress(int progress, int duration) throws RemoteException;

    void onBufferProgress(int progress, int duration) throws RemoteException;

    void onLoading() throws RemoteException;

    void onLoadingCompleted() throws RemoteException;

    void onChangeTone(int level);

}
