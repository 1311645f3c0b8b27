/*
 * Wraps the base speech recognizer to keep a status field and pass base callbacks on to a
 * listener. start sets recording, stop or the recording-stop callback sets recognizing, and the
 * end callback resets to idle. Error codes go through ErrorMapper before reaching the listener.
 */
package cn.gardario.pro;

import android.content.Context;

import cn.gardario.asr.BaseRecognizer;
import cn.gardario.asr.LanguageConfig;
import cn.gardario.common.USCRecognizerStatus;

public final class USCRecognizer extends BaseRecognizer {

    private USCRecognizerStatus status;
    private USCRecognizerListener      listener;

    public USCRecognizer(Context context, String appKey) {
        super(context,appKey);
        // Status stays idle until start is called.
        status = USCRecognizerStatus.idle;
    }
    @Override
    protected void notifySpeechStart() {
        if(listener!=null){
            listener.onSpeechStart();
        }
    }
    @Override
    protected void notifyEnd(int error) {
        // Status is reset before the listener runs, so getStatus called inside onEnd reports idle.
        status = USCRecognizerStatus.idle;
        if(listener!=null){
            listener.onEnd(ErrorMapper.toError(error));
        }
    }
    @Override
    protected void notifyRecordingStop() {
        // The base handler runs before the status changes and before recordedData is handed to the
        // listener.
        super.notifyRecordingStop();
        status = USCRecognizerStatus.recognizing;
        if(listener!=null){
            listener.onRecordingStop(recordedData);
        }
    }
    @Override
    protected void notifyUploadUserData(int error) {
        if(listener!=null){
            listener.onUploadUserData(ErrorMapper.toError(error));
        }
    }
    @Override
    public Object getOption(int optionCode) {
        return super.getOption(optionCode);
    }
    public USCRecognizerStatus getStatus(){
        return status;
    }
    @Override
    public void setFrontVADEnabled(boolean flag){
        super.setFrontVADEnabled(flag);
    }
    public void setLanguage(String language){
        // The language goes to the LanguageConfig instance from getInstance, not to a field of
        // this recognizer.
        LanguageConfig.getInstance().setLanguage(language);
    }
    public void setListener(USCRecognizerListener listener){
        // The listener is registered with the base and also kept here, because the notify
        // overrides read this field.
        super.setRecognizerListener(listener);
        this.listener = listener;
    }
    @Override
    public boolean setOption(int optionCode, Object value) {
        return super.setOption(optionCode, value);
    }
    @Override
    public void start(){
        // Status is set before the base start runs, so callbacks fired during start already see
        // recording.
        status = USCRecognizerStatus.recording;
        super.start();
    }
    @Override
    public void stop(){
        status = USCRecognizerStatus.recognizing;
        super.stop();
    }
}
