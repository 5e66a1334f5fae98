/*
 * A thread that calls f.access$5000 with the key and value, then posts code 2006 for that key
 * after the owner's delay i_2.
 */
package com.unionpay.mobile.android.hce;

import android.os.Message;

final class h extends Thread
{
    final f c;
    final String a;
    final String b;

    h(f owner, String key, String value) {
        this.c = owner;
        this.a = key;
        this.b = value;
    }

    @Override
    public final void run() {
        f.access$5000(this.c, this.a, this.b);
        Message message = this.c.y.obtainMessage(2006, this.a);
        this.c.y.sendMessageDelayed(message, this.c.i_2);
    }
}
