package com.pingplusplus.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Ping++ payment SDK (a billing service that can't be had here), with only what
 * ActivityOrderPayType calls. It answers unpaid: createPayment starts PaymentActivity for a result,
 * which comes back to the calling activity's onActivityResult with REQUEST_CODE_PAYMENT and
 * "pay_result" "fail". Only test code may set testPaid to make it answer paid; no app code sets it.
 */
public class Pingpp
{
    public static final int REQUEST_CODE_PAYMENT = 241;

    /** Set by tests only (same package); the app never sets it. */
    static boolean testPaid = false;

    /** The context must be the calling Activity, which gets the result. */
    public static void createPayment(Context context, String charge) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("charge", charge);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
