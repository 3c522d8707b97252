package com.ta.mhav;

import android.app.Application;

import com.ta.mhav.managers.ObjectFactory;

/**
 * Builds the application-wide Dagger component before any activity starts and hands it to
 * ObjectFactory, whose getters delegate to it.
 */
public class MhavApplication extends Application {

    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        ObjectFactory.getInstance().setApplicationComponent(applicationComponent);
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
