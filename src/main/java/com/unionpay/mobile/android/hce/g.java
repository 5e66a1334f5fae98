/*
 * Reacts to message codes for the owner f. Code 2001 makes two calls on the owner. Codes 2005 and
 * 2006 call f() on the d and l records kept under a package name in the maps u and v. Code 2003
 * builds or updates a d record from a Bundle. Every code except 2001 ends by calling f.access$4900
 * for that package. The same codes, 2001 and 2006, are posted by j and h.
 */
package com.unionpay.mobile.android.hce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class g implements Handler.Callback
{
    final f a;

    g(f owner) {
        this.a = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch(message.what) {
            case 2001: {
                f.access$4800(this.a);
                this.a.b();
                break;
            }
            case 2005: 
            case 2006: {
                // For these codes, obj must be the package-name String that keys both maps.
                String packageName = (String)message.obj;
                d resultRecord = (d)this.a.u.get(packageName);
                l linkedRecord = (l)this.a.v.get(packageName);
                resultRecord.f();
                // Each record is put back under the same key after f() runs on it.
                this.a.u.put(packageName, resultRecord);
                linkedRecord.f();
                this.a.v.put(packageName, linkedRecord);
                f.access$4900(this.a, packageName);
                break;
            }
            case 2003: {
                Bundle extras = (Bundle)message.obj;
                // A message with a null Bundle is ignored.
                if(extras != null) {
                    String packageName = extras.getString("pkgName");
                    boolean success = extras.getBoolean("success");
                    String result = extras.getString("result");
                    String reserved = extras.getString("reserved");

                    com.unionpay.mobile.android.utils.j.c("yitong", "result: " + result);
                    d resultRecord = (d)this.a.u.get(packageName);
                    if(resultRecord == null) {
                        // If no record exists yet for the package, a new one is created.
                        resultRecord = new d(packageName);
                    }

                    // Result data is only stored when the call succeeded
                    if(success) {
                        resultRecord.a(result);
                        resultRecord.b(reserved);
                    }

                    // e() runs whether or not the call succeeded.
                    resultRecord.e();
                    this.a.u.put(packageName, resultRecord);
                    f.access$4900(this.a, packageName);
                }

                break;
            }
            case 2002: {
                String packageName = (String)message.obj;
                f.access$4900(this.a, packageName);
                break;
            }
            default:
                break;
        }

        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
