package com.telsaria.china.rest;

import com.squareup.okhttp.Response;

import org.brooth.jeta.eventbus.BaseMessage;

/**
 * Published for a non-200 answer. A subscriber that fixes the cause (e.g. logs in again) sets
 * resolved, so the request is sent again; resolvedAll applies its answer to every pending response
 * with the same status code. Unset (null) counts as not resolved.
 */
public class UnsuccessfulResponseEvent extends BaseMessage {

    private final Response response;
    /**
     * Boolean rather than boolean keeps "no subscriber answered" (null) apart from an explicit
     * false.
     */
    private Boolean resolved;
    private Boolean resolvedAll;

    public UnsuccessfulResponseEvent(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Status code of the wrapped response; pending responses are grouped by this value when
     * resolvedAll is set.
     */
    public int getCode() {
        return response.code();
    }

    public Boolean isResolved() {
        return resolved;
    }

    public void setResolved(Boolean resolved) {
        this.resolved = resolved;
    }

    public Boolean isResolvedAll() {
        return resolvedAll;
    }

    public void setResolvedAll(Boolean resolvedAll) {
        this.resolvedAll = resolvedAll;
    }
}
