package vallatix.litepal;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The practice result of one dialogue, found by its titleId ("filePath_topicId_taskId"), with one
 * record per practised sentence.
 */
public class TextAndListeningInfo extends DataSupport {

    private String titleId;
    private boolean isComplete;
    private List<TextAndListenFileRecordListBean> fileRecordList = new ArrayList<TextAndListenFileRecordListBean>();

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public List<TextAndListenFileRecordListBean> getFileRecordList() {
        return fileRecordList;
    }

    public void setFileRecordList(List<TextAndListenFileRecordListBean> fileRecordList) {
        this.fileRecordList = fileRecordList;
    }
}
