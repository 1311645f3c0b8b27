package ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces;

/**
 * Told by NetMonitor when the box link is lost.
 */
public interface NetObserverImpl {
	void netInterrupt();
}
