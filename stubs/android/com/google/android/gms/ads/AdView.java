package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdView, which no served package holds: HomeFragment only declares a field
 * of this type, so the type is all there is.
 */
public class AdView {
}
