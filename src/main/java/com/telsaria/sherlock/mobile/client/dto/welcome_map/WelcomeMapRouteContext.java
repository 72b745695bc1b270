package com.telsaria.sherlock.mobile.client.dto.welcome_map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The welcome map's routes, with the canvas size their coordinates are given in and how many cars
 * may drive at once.
 */
public class WelcomeMapRouteContext implements Serializable {
    public float canvasWidth;
    public float canvasHeight;
    /**
     * Caps how many routes run at the same time; the list may hold more routes than this.
     */
    public int maxActiveRoutes;
    public ArrayList<WelcomeMapRoute> routes = new ArrayList<>();
}
