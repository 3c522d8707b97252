package com.ta.mhav.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ta.mhav.activity.LoginActivity;
import com.ta.mhav.utils.Logger;

/**
 * Last resort for an uncaught exception: logs it, starts the app again at the login screen in a
 * fresh task and ends the broken process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.e("Uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
