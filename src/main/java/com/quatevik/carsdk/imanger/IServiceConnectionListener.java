/*
 * Callbacks for a service connection succeeding, failing or dropping.
 */
package com.quatevik.carsdk.imanger;

public interface IServiceConnectionListener {

    void onServiceConnected();

    void onServiceConnectedError();

    void onServiceDisconnected();
}
