package com.selvevo.shared.controller;

/**
 * Marker interface for task types. All different types of tasks are based off of this interface
 * while the enums are their implementaion.
 * 
 */
public interface SelveVoTaskType {

}
