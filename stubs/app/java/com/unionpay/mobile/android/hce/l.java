package com.unionpay.mobile.android.hce;

/**
 * Stand-in for the UnionPay HCE SDK's per-package linked record (part of a billing SDK that can't
 * be had here), with only what g calls.
 */
final class l
{
    /** Times f() ran: once per 2005/2006 update. */
    int updateCount;

    final void f() {
        this.updateCount++;
    }
}
