package com.fenretra.stubserver;

/**
 * One part's routes. A part adds its routes in the class com.fenretra.stubserver.routes.&lt;Part&gt;Routes
 * (a public class with a no-argument constructor, one of the names in StubServer.PARTS) and its
 * data in stubs/server/data/&lt;part&gt;.json; no other file needs to change.
 */
public interface Routes {
    void add(Router router);
}
