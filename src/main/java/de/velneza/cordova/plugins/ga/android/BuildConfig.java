package de.velneza.cordova.plugins.ga.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
