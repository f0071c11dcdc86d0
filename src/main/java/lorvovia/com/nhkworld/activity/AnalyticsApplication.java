/*
 * Runs once per process before any activity starts. It registers the app database with AccessDB,
 * starts Crashlytics through Fabric and the OneSignal push SDK, then wraps the default
 * uncaught-exception handler so crashes reach Logger first.
 */
package lorvovia.com.nhkworld.activity;

import android.app.Application;

import lorvovia.com.nhkworld.database.AccessDB;
import lorvovia.com.nhkworld.database.DefineDB;
import lorvovia.com.nhkworld.database.config.Config;
import lorvovia.com.nhkworld.util.Logger;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so the database is available to every component created after this
        // point.
        initDataBase();
        Fabric.with(this, new Crashlytics());
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        // Uncaught exceptions are passed to Logger.crashReport, then to the handler installed
        // before, which ends the process.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.crashReport(ex);
                // With no earlier handler, the exception is only reported and the default handling
                // is skipped.
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    private void initDataBase() {
        // Registers the database under Config.DATABASE_NAME so that later DB classes can reach it
        // through AccessDB.
        AccessDB.addDB(this, new DefineDB(Config.DATABASE_NAME, 1));
    }
}
