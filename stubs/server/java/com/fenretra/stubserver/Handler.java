package com.fenretra.stubserver;

/** Computes the reply to one request: a JsonElement, a String (sent as JSON text) or a Reply. */
public interface Handler {
    Object handle(Request req) throws Exception;
}
