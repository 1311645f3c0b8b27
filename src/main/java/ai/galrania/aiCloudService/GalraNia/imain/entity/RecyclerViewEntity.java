/*
 * One list row: an int type code, an untyped payload and a play flag.
 */
package ai.galrania.aiCloudService.GalraNia.imain.entity;

public class RecyclerViewEntity {

    public int type = 0;
    public Object itemData = null;
    public boolean isPlay = false;

    public RecyclerViewEntity() {

    }
}
