package ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import java.util.List;

/**
 * Row actions of a media list (same as BoxMediaControl's onPush/onCollect/onDelete); pos -1 means
 * the whole list.
 */
public interface OnActionTriggerListener {
	void onPush(int pos, List<MediaEntity> entitys);

	void onCollect(int pos, List<MediaEntity> entitys);

	void onDelete(int pos, List<MediaEntity> entitys);
}
