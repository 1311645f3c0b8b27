/*
 * Holds one selectable entry as three strings (index, name and description), read through getters
 * only.
 */
package ai.galrania.aiCloudService.GalraNia.imain.bean;

/**
 * Comment: 百科选择项信息类
 */
public class SelectionBaike {

    private String index, name, desc;

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
