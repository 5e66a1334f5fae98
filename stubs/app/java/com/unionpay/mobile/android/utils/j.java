package com.unionpay.mobile.android.utils;

import android.util.Log;

/**
 * Stand-in for the UnionPay SDK's log helper (part of a billing SDK that can't be had here), with
 * only what the hce classes g, h and j call.
 */
public final class j
{
    public static void c(String tag, String message) {
        Log.d(tag, message);
    }
}
