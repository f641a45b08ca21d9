/*
 * Static holder for the Application; RetrofitManager's constructor reads it, so init must run
 * first.
 */
package com.quatevik.carsdk.init;

import android.app.Application;

public class AppContext {

    public static Application application;

    public static void init(Application app){
        application = app;
    }

    public static Application getApplication(){
        return application;
    }

}
