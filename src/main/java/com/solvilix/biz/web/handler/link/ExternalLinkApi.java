/*
 * Retrofit GET that emits the server's list of host whitelist entries.
 */
package com.solvilix.biz.web.handler.link;

import retrofit2.http.GET;

public interface ExternalLinkApi {

    @GET("/lune/whitelist_hosts")
    rx.Observable<ExternalLinkWhiteList> fetchWhiteList();
}
