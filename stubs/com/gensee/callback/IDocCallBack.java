/*
 * Stands in for the Gensee SDK's document callback of a live room (RtSdk.setDocCallback). The
 * stand-in room shares no documents: it only confirms the join of this module, on its own thread.
 */
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    void onDocPageSize(int docId, int size);

    void onDocUploadStatus(int docId, int status);

    void onDocJoinConfirm(boolean joinOk);

    void onDocOpened(PduDoc doc);

    void onDocClosed(int docId);

    void onDocGotoPage(int docId, int newPageId, int oldPageId);

    void onDocGotoAnimation(int docId, int animId, int docPage);

    void onDocSavedOnServer(int docId, boolean success, boolean error);

    void onDocPageReady(int docId, PduPage page, byte[] download);

    void onDocReceiveAnno(int docId, int pageID, AbsAnno anno);

    void onDocRemoveAnno(int docId, int pageID, long annoId);
}
