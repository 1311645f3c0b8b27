/*
 * Serializes the runtime subclass's fields to a JSON string with Gson.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.entity;

import com.google.gson.Gson;

/**
 * base entity
 */
public class BaseEntity {

    /**
     * 转成Json字符串
     */
    public String toJson() {

        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }
}
