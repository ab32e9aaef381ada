/*
 * Holds an error code, a message and a longer description.
 */
package com.selvevo.shared.model;

public class SelveVoError
{
    public int errorCode;
    public String message;
    public String description;


}
