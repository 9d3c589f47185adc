package com.telralor.mosorder.model.event;

/**
 * Base of the event service's requests: the service knows the member by the login token, which EventAPI
 * puts into every request.
 */
public class EventBody {

    public String Token;
}
