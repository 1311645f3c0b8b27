package ai.galrania.aiCloudService.GalraNia.sdk.interfaces;

/** What ViaVoiceRecognizer reports while it listens. */
public interface IViaVoiceRecognizerListener {
	/** Text recognized so far. */
	void onResult(String text, int type);

	void onError(int errorCode);

	/** Final text of the utterance. */
	void onEndOfSpeech(String text);

	void onBeginningOfSpeech();

	void onCancel();

	void onUpdateVolume(int volume);
}
