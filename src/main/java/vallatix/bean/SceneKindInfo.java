/*
 * An immutable record of one scene row: its four strings are fixed at construction and read back
 * through getters.
 */
package vallatix.bean;

/**
 * One scene row. The two image fields hold file paths and may be empty.
 */
public class SceneKindInfo {

    private String backImageId;
    private String centerImageId;
    private String contentZH;
    private String contentEN;

    /**
     * All four parameters are strings, so passing them in the wrong order still compiles. The
     * order is back image, centre image, contentZH, contentEN.
     */
    public SceneKindInfo(String backImageId, String centerImageId, String contentZH, String contentEN) {
        this.backImageId = backImageId;
        this.centerImageId = centerImageId;
        this.contentZH = contentZH;
        this.contentEN = contentEN;
    }

    public String getBackImageId() {
        return backImageId;
    }

    public String getCenterImageId() {
        return centerImageId;
    }

    public String getContentZH() {
        return contentZH;
    }

    public String getContentEN() {
        return contentEN;
    }
}
