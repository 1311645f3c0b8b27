/*
 * Holds one selectable news item as four strings (index, title, detail and picture url), read
 * through getters only.
 */
package ai.galrania.aiCloudService.GalraNia.imain.bean;

/**
 * Comment: 新闻选择项信息类
 */
public class SelectionNews {

    private String index, title, detail, image_url;

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getImage_url() {
        return image_url;
    }
}
