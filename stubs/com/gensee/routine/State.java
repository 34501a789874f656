/*
 * Stands in for the Gensee SDK's room State, which the room's publish callback carries. The
 * stand-in room never changes its publish state, so it carries nothing.
 */
package com.gensee.routine;

public class State {
}
