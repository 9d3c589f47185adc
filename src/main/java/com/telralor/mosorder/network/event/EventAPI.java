/*
 * A single shared instance builds each URL from its current base and the call name at the moment
 * of the call. Before posting, each call passes its body through signed, which writes the token
 * into that same body object, so a body sent twice carries the token read at the second send. The
 * type parameters tie each request body to the response class the service parses the answer into.
 */
package com.telralor.mosorder.network.event;

import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.event.EventBody;
import com.telralor.mosorder.model.event.game.GameDetailBody;
import com.telralor.mosorder.model.event.game.GameDetailResponse;
import com.telralor.mosorder.model.event.game.GameHistoryBody;
import com.telralor.mosorder.model.event.game.GameHistoryResponse;
import com.telralor.mosorder.model.event.game.GameListBody;
import com.telralor.mosorder.model.event.game.GameListResponse;
import com.telralor.mosorder.model.event.game.PlayGameBody;
import com.telralor.mosorder.model.event.game.PlayGameResponse;
import com.telralor.mosorder.model.event.game.PlayHistoryByOneBody;
import com.telralor.mosorder.model.event.game.PlayHistoryByOneResponse;
import com.telralor.mosorder.model.event.mission.MissionAwardBody;
import com.telralor.mosorder.model.event.mission.MissionAwardResponse;
import com.telralor.mosorder.model.event.mission.MissionChangeBody;
import com.telralor.mosorder.model.event.mission.MissionChangeResponse;
import com.telralor.mosorder.model.event.mission.MissionListBody;
import com.telralor.mosorder.model.event.mission.MissionListResponse;
import com.telralor.mosorder.model.event.stamp.ChangePointHistoryBody;
import com.telralor.mosorder.model.event.stamp.ChangePointHistoryResponse;
import com.telralor.mosorder.model.event.stamp.GoldChangeCardBody;
import com.telralor.mosorder.model.event.stamp.GoldChangeCardResponse;
import com.telralor.mosorder.model.event.stamp.PointByOneBody;
import com.telralor.mosorder.model.event.stamp.PointByOneResponse;
import com.telralor.mosorder.model.event.stamp.PointListBody;
import com.telralor.mosorder.model.event.stamp.PointListResponse;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * The event service: games, missions and stamp cards. Each call posts its request model, signed with the
 * member's login token, to baseUrl + the call's name and hands the answer to the given service's listener.
 */
public class EventAPI {

    private static EventAPI instance;

    /**
     * Starts at GlobalConstant.ACTIVITY_API_URL; changeApiBaseUrl replaces it for all later calls,
     * and each call appends its name with no separator added.
     */
    private String baseUrl = GlobalConstant.ACTIVITY_API_URL;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized EventAPI getInstance() {
        if (instance == null) {
            instance = new EventAPI();
        }
        return instance;
    }

    public void changeApiBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * All twelve calls follow one pattern: sign the body, post it to baseUrl plus the call name,
     * and name the matching response class; a new call needs its name string and response class to
     * match what the server expects.
     */
    public void gameList(GameListBody body, WMAService<GameListResponse> service) {
        service.post(baseUrl + "gameList", signed(body, service), GameListResponse.class);
    }

    public void gameDetail(GameDetailBody body, WMAService<GameDetailResponse> service) {
        service.post(baseUrl + "gameDetail", signed(body, service), GameDetailResponse.class);
    }

    public void gameHistory(GameHistoryBody body, WMAService<GameHistoryResponse> service) {
        service.post(baseUrl + "gameHistory", signed(body, service), GameHistoryResponse.class);
    }

    public void playGame(PlayGameBody body, WMAService<PlayGameResponse> service) {
        service.post(baseUrl + "playGame", signed(body, service), PlayGameResponse.class);
    }

    public void playHistoryByOne(PlayHistoryByOneBody body, WMAService<PlayHistoryByOneResponse> service) {
        service.post(baseUrl + "playHistoryByOne", signed(body, service), PlayHistoryByOneResponse.class);
    }

    public void missionList(MissionListBody body, WMAService<MissionListResponse> service) {
        service.post(baseUrl + "missionList", signed(body, service), MissionListResponse.class);
    }

    public void missionChange(MissionChangeBody body, WMAService<MissionChangeResponse> service) {
        service.post(baseUrl + "missionChange", signed(body, service), MissionChangeResponse.class);
    }

    public void missionAward(MissionAwardBody body, WMAService<MissionAwardResponse> service) {
        service.post(baseUrl + "missionAward", signed(body, service), MissionAwardResponse.class);
    }

    /**
     * The stamp card calls share the base URL and signing of the game and mission calls above.
     */
    public void pointList(PointListBody body, WMAService<PointListResponse> service) {
        service.post(baseUrl + "pointList", signed(body, service), PointListResponse.class);
    }

    public void pointByOne(PointByOneBody body, WMAService<PointByOneResponse> service) {
        service.post(baseUrl + "pointByOne", signed(body, service), PointByOneResponse.class);
    }

    public void changePointHistory(ChangePointHistoryBody body, WMAService<ChangePointHistoryResponse> service) {
        service.post(baseUrl + "changePointHistory", signed(body, service), ChangePointHistoryResponse.class);
    }

    public void goldChangeCard(GoldChangeCardBody body, WMAService<GoldChangeCardResponse> service) {
        service.post(baseUrl + "goldChangeCard", signed(body, service), GoldChangeCardResponse.class);
    }

    /** Puts the login token of the member using the requesting screen into the request. */
    private static EventBody signed(EventBody body, WMAService<?> service) {
        body.Token = MemberHelper.getToken(service.getContext());
        return body;
    }
}
