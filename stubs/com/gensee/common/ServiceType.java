/*
 * Stands in for the Gensee SDK's service type: the kind of site a room or recording lives on.
 * The ST_ names are the older spellings of the same kinds, kept as aliases.
 */
package com.gensee.common;

public enum ServiceType {
    TRAINING, WEBCAST, ST_MEETING;

    public static final ServiceType ST_TRAINING = TRAINING;
    public static final ServiceType ST_CASTLINE = WEBCAST;
}
