/*
 * Receives a receipt check's outcome: a parsed VerifyReceipt on success, or an error signal
 * without detail.
 */
package com.skplanet.dodo;

import com.skplanet.dodo.pdu.VerifyReceipt;

/**
 * Request VerifyReceiptResult.
 *
 */
public interface VerifyReceiptResult {

    
    public abstract void onResponse(VerifyReceipt response);
    
    public abstract void onError();
}
