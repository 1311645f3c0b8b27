package ai.galrania.aiCloudService.GalraNia.imain.bean;

import java.util.List;

/**
 * Comment: 百科信息类. field_value[0] is the entry's title; photo_url "" means no picture. show is
 * the card's expanded state, kept across rebinds; it is not a JSON key the server sends.
 */
public class Baike {

    private List<String> field_name, field_value;
    private String description, photo_url;
    private boolean show;

    public List<String> getField_name() {
        return field_name;
    }

    public List<String> getField_value() {
        return field_value;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
