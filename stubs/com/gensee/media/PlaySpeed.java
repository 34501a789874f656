/*
 * Stands in for the Gensee SDK's play speed of a recording; the stand-in plays at normal speed.
 */
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL
}
