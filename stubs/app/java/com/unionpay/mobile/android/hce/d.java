package com.unionpay.mobile.android.hce;

/**
 * Stand-in for the UnionPay HCE SDK's per-package result record (part of a billing SDK that can't
 * be had here), with only what g calls. It keeps what it was given so the dispatch can be checked.
 */
final class d
{
    final String packageName;
    String result;
    String reserved;
    /** Times e() ran: once per 2003 result. */
    int resultCount;
    /** Times f() ran: once per 2005/2006 update. */
    int updateCount;

    d(String packageName) {
        this.packageName = packageName;
    }

    final void a(String result) {
        this.result = result;
    }

    final void b(String reserved) {
        this.reserved = reserved;
    }

    final void e() {
        this.resultCount++;
    }

    final void f() {
        this.updateCount++;
    }
}
