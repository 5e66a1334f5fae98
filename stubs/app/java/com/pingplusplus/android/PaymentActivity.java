package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Ping++ SDK's payment screen (a billing service that can't be had here). It shows
 * nothing: it sets its result at once and finishes. The answer is unpaid ("pay_result" "fail")
 * unless a test set Pingpp.testPaid.
 */
public class PaymentActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if(Pingpp.testPaid) {
            data.putExtra("pay_result", "success");
            data.putExtra("error_msg", "");
            data.putExtra("extra_msg", "");
        } else {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "支付未完成");
            data.putExtra("extra_msg", "payment stand-in: unpaid");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
