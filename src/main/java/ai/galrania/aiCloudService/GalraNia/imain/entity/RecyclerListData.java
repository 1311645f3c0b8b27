/*
 * Holds two shared RecyclerViewEntity lists that stay null until assigned elsewhere.
 */
package ai.galrania.aiCloudService.GalraNia.imain.entity;

import java.util.List;

public class RecyclerListData {

    public static List<RecyclerViewEntity> mListData = null;

    public static List<RecyclerViewEntity> mListDataDevice = null;
}
