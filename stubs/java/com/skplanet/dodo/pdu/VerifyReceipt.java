// Stand-in for the OneStore IAP SDK's com.skplanet.dodo.pdu.VerifyReceipt (not served): a receipt check answer.
package com.skplanet.dodo.pdu;

public class VerifyReceipt {
    public int status;
    public String detail;
    public String message;
}
