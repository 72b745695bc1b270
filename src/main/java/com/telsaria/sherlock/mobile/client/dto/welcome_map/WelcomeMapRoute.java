package com.telsaria.sherlock.mobile.client.dto.welcome_map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One car's path on the welcome map, from its first point to its last.
 */
public class WelcomeMapRoute implements Serializable {
    /**
     * Starts empty, so a newly made route holds no points rather than null.
     */
    public ArrayList<RouteCoordinate> coordinates = new ArrayList<>();
}
