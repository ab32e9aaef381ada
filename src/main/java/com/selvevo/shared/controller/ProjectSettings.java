package com.selvevo.shared.controller;

/**
 * Project wide settings. SERVER_URL is read from the "selvevo.server" setting (a system property),
 * so a run can point the app at another server; SelveVoClient rewrites it after login.
 */
public class ProjectSettings
{
    public static String SERVER_URL = System.getProperty("selvevo.server", "https://api.example/restapi2012");

    /**
     * Connect and read timeout of every request, in milliseconds.
     */
    public static final int CONNECTION_TIMEOUT = 30000;
}
