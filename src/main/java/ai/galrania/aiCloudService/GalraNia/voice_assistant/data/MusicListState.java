package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

// 设置音乐侧滑列表的状态
public class MusicListState
{
	/**
	 * These fields are not final, so they cannot be used as switch case labels.
	 */
	public static int STATE_PLAY = 0;     // 音乐播放的状态
	public static int STATE_SELECTE = 1;  // 修改音乐列表选中或取消选中
	public static int STATE_DELETE = 2;   // 删除历史纪录 收藏音乐 
}
