// Stand-in for the Alipay SDK's PayTask: no payment service can be reached, so every payment
// answers unpaid (resultStatus 6001, "cancelled by the user") in Alipay's key={value}; format.
// Only a test's own call to setResultStatusForTest can make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "6001";

    private static volatile String testResultStatus;

    /**
     * The activity is ignored here; the Alipay SDK uses it to show its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus that later pay() calls answer with (for example "9000"
     * paid, "8000" pending); null restores the unpaid answer. The app never calls this.
     */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Answers in Alipay's format resultStatus={..};memo={..};result={..}. The unpaid answer has
     * an empty result; a status set by a test echoes the order with success="true" for "9000".
     */
    public String pay(String orderInfo) {
        String status = testResultStatus;
        if (status == null) {
            return "resultStatus={" + UNPAID + "};memo={payment unavailable};result={}";
        }
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}
