/*
 * Stands in for the Gensee SDK's PingEntity: a server the room could be reached through. The
 * app only declares a list of them, so it carries nothing.
 */
package com.gensee.entity;

public class PingEntity {
}
