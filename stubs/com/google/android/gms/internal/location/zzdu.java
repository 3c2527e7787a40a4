// Stand-in for Google Play services (play-services-location), which is not on the class path: only what the project calls.
package com.google.android.gms.internal.location;

/** The location client's listener notifier. */
public final class zzdu {
}
