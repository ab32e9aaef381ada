package com.selvevo.shared.model;

/**
 * Thrown by SelveVoClient when the server answers with HTTP 501.
 */
public class UpdateRequiredException extends Exception
{

    private static final long serialVersionUID = -5042700120962290684L;

}
