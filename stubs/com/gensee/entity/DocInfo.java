/*
 * Stands in for the Gensee SDK's DocInfo: a document of a recording. The stand-in's recordings
 * hold no documents, so the player hands over empty lists of these.
 */
package com.gensee.entity;

public class DocInfo {
}
