package ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces;

/**
 * Called when a list is scrolled to its end and the next page should load.
 */
public interface OnLoadNextListener {
	void onLoadNext();
}
