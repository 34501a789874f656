/*
 * Stands in for the Gensee SDK's PduPage: a document type the doc callbacks carry. The stand-in room
 * shares no documents, so it carries nothing.
 */
package com.gensee.pdu;

public class PduPage {
}
