package vallatix.bean;

/**
 * One cell of the topic grid: a banner (imageRes, no topic) or a topic with the screen it opens.
 * isShow tells whether a banner shows its shadow.
 */
public class MainListInfo {

    private int imageRes;
    private TrainingInfo.TopicListBean info;
    private boolean isShow;
    private Class classType;

    public MainListInfo(int imageRes, TrainingInfo.TopicListBean info, boolean isShow, Class classType) {
        this.imageRes = imageRes;
        this.info = info;
        this.isShow = isShow;
        this.classType = classType;
    }

    public int getImageRes() {
        return imageRes;
    }

    public TrainingInfo.TopicListBean getInfo() {
        return info;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public Class getClassType() {
        return classType;
    }
}
