/*
 * Computes a Bundle from the owner's fields l, f and h, calls f.access$6000, then posts code 2001
 * carrying that Bundle.
 */
package com.unionpay.mobile.android.hce;

import android.os.Bundle;
import android.os.Message;

final class j implements Runnable
{
    final f a;

    j(f owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        Bundle result = this.a.a(this.a.l, this.a.f, this.a.h);
        f.access$6000(this.a);
        Message message = this.a.y.obtainMessage(2001, result);
        this.a.y.sendMessage(message);
    }
}
