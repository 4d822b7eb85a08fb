package com.valdero.murnmov;

import android.app.Application;

import com.valdero.util.AppInitializer;

public class joshmurn extends Application {


    private static joshmurn instance;
    public String streamName = "moviestream";

    public joshmurn() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(getApplicationContext());
    }

}
