// Stand-in for the OneStore IAP SDK's com.skplanet.dodo.pdu.Response (not served): a billing answer.
package com.skplanet.dodo.pdu;

public class Response {
    public final String api_version;
    public final String identifier;
    public final String method;
    public final Result result;

    public Response(String api_version, String identifier, String method, Result result) {
        this.api_version = api_version;
        this.identifier = identifier;
        this.method = method;
        this.result = result;
    }

    public static class Result {
        public final String code;
        public final String message;
        public final String txid;
        public final String receipt;

        public Result(String code, String message, String txid, String receipt) {
            this.code = code;
            this.message = message;
            this.txid = txid;
            this.receipt = receipt;
        }
    }
}
