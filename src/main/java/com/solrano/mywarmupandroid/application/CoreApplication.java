package com.solrano.mywarmupandroid.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.util.Locale;

/**
 * The app's Application. Keeps the one instance so models and helpers that have no Context of
 * their own can reach resources and services, and applies the language chosen in the app.
 */
public class CoreApplication extends Application {

    private static CoreApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Null until onCreate has run, which Android does before any activity or receiver starts.
     */
    public static CoreApplication getInstance() {
        return mInstance;
    }

    /**
     * Applies the language stored by the change-language screen to the given context and to the
     * application, so that their getString returns that language's strings. Does nothing while no
     * language has been chosen, which leaves the device's language in use.
     */
    @SuppressWarnings("deprecation")
    public static void updateLanguage(Context context) {
        Locale locale = SharedPrefsHelper.getAppLanguage(context);
        if (locale == null) {
            return;
        }

        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        // The application's resources back getInstance().getString(...) in models and helpers.
        if (mInstance != null && mInstance != context) {
            updateResources(mInstance.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
