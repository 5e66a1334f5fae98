package com.unionpay.mobile.android.hce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the UnionPay HCE SDK's service manager (a billing SDK that can't be had here), with
 * only what g, h and j use. Its Handler y runs on the main looper with g as its Callback; c(key,
 * value) starts h and e() runs j, each on its own thread. There is no HCE service here, so the call
 * a(...) has no result. Packages notified through access$4900 are kept in notified.
 */
final class f
{
    final HashMap<String, d> u = new HashMap<String, d>();
    final HashMap<String, l> v = new HashMap<String, l>();
    final Handler y = new Handler(Looper.getMainLooper(), new g(this));
    /** Delay in ms before h posts 2006. */
    long i_2 = 500;
    /** The call's package, key and value, handed to a(...) by j. */
    final String l;
    final String f;
    final String h;
    final List<String> notified = new ArrayList<String>();

    f(String packageName, String key, String value) {
        this.l = packageName;
        this.f = key;
        this.h = value;
    }

    /** Starts h for the key and value; 2006 with the key follows after i_2. */
    final h c(String key, String value) {
        h thread = new h(this, key, value);
        thread.start();
        return thread;
    }

    /** Runs j on its own thread; 2001 follows. */
    final Thread e() {
        Thread thread = new Thread(new j(this));
        thread.start();
        return thread;
    }

    /** No HCE service answers here: no result. */
    final Bundle a(String packageName, String key, String value) {
        com.unionpay.mobile.android.utils.j.c("uppay", "call " + packageName + " " + key);
        return null;
    }

    /** Notifies the call's package. */
    final void b() {
        access$4900(this, this.l);
    }

    static void access$4800(f owner) {
        com.unionpay.mobile.android.utils.j.c("uppay", "answer for " + owner.l);
    }

    static void access$4900(f owner, String packageName) {
        owner.notified.add(packageName);
    }

    /** Registers the key's package, so that 2005/2006 find its records. */
    static void access$5000(f owner, String key, String value) {
        com.unionpay.mobile.android.utils.j.c("uppay", "register " + key + " " + value);
        if(!owner.u.containsKey(key)) {
            owner.u.put(key, new d(key));
        }
        if(!owner.v.containsKey(key)) {
            owner.v.put(key, new l());
        }
    }

    static void access$6000(f owner) {
        com.unionpay.mobile.android.utils.j.c("uppay", "call done for " + owner.l);
    }
}
