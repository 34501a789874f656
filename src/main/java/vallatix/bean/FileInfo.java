/*
 * An immutable record of one download entry: its three strings are set at construction and only
 * read back.
 */
package vallatix.bean;

/**
 * One course package of the download list.
 */
public class FileInfo {

    private String courseKinds;
    private String courseSize;
    /**
     * Kept as given; nothing here checks or parses it.
     */
    private String url;

    public FileInfo(String courseKinds, String courseSize, String url) {
        this.courseKinds = courseKinds;
        this.courseSize = courseSize;
        this.url = url;
    }

    public String getCourseKinds() {
        return courseKinds;
    }

    public String getCourseSize() {
        return courseSize;
    }

    public String getUrl() {
        return url;
    }
}
