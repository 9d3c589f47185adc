package com.telralor.mosorder.model.event.mission;

/**
 * The answer to claiming a mission's award; the screen reads nothing from it.
 */
public class MissionChangeResponse {
}
