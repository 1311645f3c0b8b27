/*
 * Shows a centered, non-cancelable dialog built from the boot_wifi_warn layout, with a message and
 * two buttons whose clicks go to a BootWifiListener. Callers build it with create, which sets the
 * content view that setMessage and setCallBackWork search for their views, then chain
 * setCallBackListener, setMessage and setCallBackWork. The button handlers read mListener only
 * when clicked, so a listener must be in place by then.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BootWifiWarnDialog extends Dialog {
    
    protected BootWifiWarnDialog(Context context, int theme) {
        super(context, theme);
    }
    
    public BootWifiWarnDialog(Context context) {
        super(context);
    }
    /**
     * Refers to this dialog itself, so setMessage and setCallBackWork act on this.
     */
    private BootWifiWarnDialog mDialog = this;
    /**
     * The theme is applied in the constructor. The layout must be set before setMessage or
     * setCallBackWork, because both look up views inside it. setCancelable(false) stops Back from
     * closing the dialog.
     */
    public static BootWifiWarnDialog create(Context content){
        BootWifiWarnDialog mDialog = new BootWifiWarnDialog(content, R.style.CustomProgressDialog);
        mDialog.setContentView(R.layout.boot_wifi_warn);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        mDialog.setCancelable(false);
        return mDialog;
    }
    
    
    private BootWifiListener mListener;
    /**
     * 设置回调函数
     */
    public BootWifiWarnDialog setCallBackListener(BootWifiListener listener){
        mListener = listener;
        return this;
    }
    /**
     * 文字内容
     */
    public BootWifiWarnDialog setMessage(String str){
        ((TextView)mDialog.findViewById(R.id.boot_wifi_warn_content)).setText(str);
        return this;
    }
    
    public BootWifiWarnDialog setCallBackWork(boolean flag){
        // A missing listener only logs a stack trace here; the click handlers are still attached.
        if (mListener ==null) {
            try {
                throw new Exception("请先设置CallBackListenenr");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((Button)mDialog.findViewById(R.id.boot_wifi_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancle();
            }
        });
        ((Button)mDialog.findViewById(R.id.boot_wifi_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSetting();
            }
        });
        return this;
    }
    
    public interface BootWifiListener{
        public void onSetting();
        public void onCancle();
    }
}
