package org.jsoup;

/** The project's merged class under this name; here the text of a native offline operation kind. */
public final class Jsoup {
    public static String toString_impl(int nativeValue) {
        return "OfflineOperationKind(nativeValue=" + nativeValue + ")";
    }
}
