/*
 * Records every callback of both SDK listener interfaces in arrival order, as one string in
 * events. Each string is the event's short name followed by its arguments, separated by spaces,
 * with any item given only by its name. Tests compare these exact strings, so changing a format
 * means changing the expected strings. print also echoes each line to standard output.
 */
package com.quatevik.carsdk;

import com.quatevik.carsdk.imanger.IMusicPlayListener;
import com.quatevik.carsdk.imanger.IServiceConnectionListener;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A car app's listener for the example and the tests: writes each event the SDK hands on as one
 * line, with the names of the items it carries.
 */
public class EventLog implements IMusicPlayListener, IServiceConnectionListener {

    /**
     * Public and mutable, because tests read, clear and compare it directly.
     */
    public final List<String> events = new ArrayList<>();
    /** Also prints each event as it comes (the example). */
    public boolean print;

    private void add(String event) {
        events.add(event);
        if (print) System.out.println("  event: " + event);
    }

    /**
     * A null item prints as "null", as in the error event for an index outside the list.
     */
    private static String name(ThirdLevelModel model) {
        return model == null ? "null" : model.getName();
    }

    @Override
    public void onServiceConnected() {
        add("connected");
    }

    @Override
    public void onServiceConnectedError() {
        add("connectedError");
    }

    @Override
    public void onServiceDisconnected() {
        add("disconnected");
    }

    @Override
    public void onPlayStateChanged(int state, int ways) {
        add("state " + state + " " + ways);
    }

    @Override
    public void onPlayModelChanged(ThirdLevelModel model, int length, boolean isHistory, boolean isResume) {
        // Example: item a at index 0 with a following item prints "model a 0 false true".
        add("model " + name(model) + " " + length + " " + isHistory + " " + isResume);
    }

    @Override
    public void onPlayListChanged(List<ThirdLevelModel> data) {
        // Only names are kept, so List.toString gives "list [a, b, c]", or "list []" when empty;
        // null data would throw NullPointerException.
        List<String> names = new ArrayList<>();
        for (ThirdLevelModel model : data) {
            names.add(name(model));
        }
        add("list " + names);
    }

    @Override
    public void onPlayModeChanged(int newType, int oldType) {
        add("mode " + newType + " " + oldType);
    }

    @Override
    public void onPlayError(int code, ThirdLevelModel model, int length) {
        add("error " + code + " " + name(model) + " " + length);
    }

    @Override
    public void onCorrectState(boolean isSupport) {
        add("correct " + isSupport);
    }

    @Override
    public void onPlayProgressState(int what, int state, int time, int extra) {
        add("progressState " + what + " " + state + " " + time + " " + extra);
    }

    @Override
    public void onPlayProgress(int progress, int duration) {
        add("progress " + progress + " " + duration);
    }

    @Override
    public void onBufferProgress(int progress, int duration) {
        add("buffer " + progress + " " + duration);
    }

    @Override
    public void onLoading() {
        add("loading");
    }

    @Override
    public void onLoadingCompleted() {
        add("loadingCompleted");
    }

    @Override
    public void onChangeTone(int level) {
        add("tone " + level);
    }
}
