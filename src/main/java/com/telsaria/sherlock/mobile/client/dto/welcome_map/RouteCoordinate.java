package com.telsaria.sherlock.mobile.client.dto.welcome_map;

import java.io.Serializable;

/**
 * A route point in canvas units; duration is the time to reach it from the previous point.
 */
public class RouteCoordinate implements Serializable {
    /**
     * dx and dy use the units of the context's canvasWidth and canvasHeight.
     */
    public float dx;
    public float dy;
    public float duration;
}
