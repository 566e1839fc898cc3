package ixnodex.actvity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
