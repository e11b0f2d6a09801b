/*
 * A single shared agent that forwards events and initialisation to StatsAgent. init passes the
 * Application context from the common holder, so that holder must be filled first.
 */
package app.sdk.agent.agent;

import java.util.HashMap;

import analytics.agent.StatsAgent;
import app.sdk.agent.agent.impl.AgentCallback;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * The in-app analytics agent: events and start-up go to the stats agent.
 */
public class AnalyticsAgent {

    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();

    /**
     * Set by setCallback but never read by this class.
     */
    private AgentCallback callback;

    public static AnalyticsAgent getInstance() {
        return INSTANCE;
    }

    public void onEvent(String event, HashMap<String, String> params) {
        StatsAgent.getInstance().event(event, params);
    }

    public void init() {
        StatsAgent.getInstance().init(AppContextHolder.getInstance().getContext());
    }

    public void setCallback(AgentCallback callback) {
        this.callback = callback;
    }
}
