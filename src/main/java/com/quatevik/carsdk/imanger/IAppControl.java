/*
 * Contract with one call to start and one to close an app.
 */
package com.quatevik.carsdk.imanger;

public interface IAppControl {

    void startApp();
    void closeApp();

}
