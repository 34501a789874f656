package vallatix.bean;

/**
 * Where one course package goes: the downloaded zip, its unzip folder and the data file in it.
 */
public class PathInfo {

    private String zip_path;
    private String unzip_path;
    private String json_path;

    public String getZip_path() {
        return zip_path;
    }

    public void setZip_path(String zip_path) {
        this.zip_path = zip_path;
    }

    public String getUnzip_path() {
        return unzip_path;
    }

    public void setUnzip_path(String unzip_path) {
        this.unzip_path = unzip_path;
    }

    public String getJson_path() {
        return json_path;
    }

    public void setJson_path(String json_path) {
        this.json_path = json_path;
    }
}
