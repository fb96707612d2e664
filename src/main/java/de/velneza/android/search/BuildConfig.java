package de.velneza.android.search;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
