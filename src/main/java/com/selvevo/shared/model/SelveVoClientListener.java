package com.selvevo.shared.model;

/**
 * Called synchronously from SelveVoClient on the thread that made the request.
 */
public interface SelveVoClientListener
{

    /**
     * A re-login is required, such as when the session times out.
     */
    public void notifyReloginRequired(String reason);

    /**
     * Client needs to be updated
     */
    public void notifyUpdateRequired();

}
