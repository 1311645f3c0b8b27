/*
 * Holds one news item as strings (title, source, time, detail and picture url), each readable
 * through a getter; nothing here sets them.
 */
package ai.galrania.aiCloudService.GalraNia.imain.bean;

/**
 * Comment: 新闻信息类. image_url "" means a text-only news card.
 */
public class News {

    private String title, source, time, detail, image_url;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public String getDetail() {
        return detail;
    }

    public String getImage_url() {
        return image_url;
    }
}
