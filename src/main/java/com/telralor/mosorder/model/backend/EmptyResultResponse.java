package com.telralor.mosorder.model.backend;

/**
 * Answer of the backend calls that return nothing the app reads (news report, member token).
 */
public class EmptyResultResponse {
}
