package com.selvevo.shared.model;

/**
 * Indicates that the user must be relogged in in order to continue using their account
 */
public class ReloginRequiredException extends Exception {
}
