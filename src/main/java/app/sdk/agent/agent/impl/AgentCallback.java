package app.sdk.agent.agent.impl;

/**
 * The callback an analytics agent is given; the app registers it and calls nothing on it.
 */
public interface AgentCallback {
}
