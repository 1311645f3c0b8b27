/*
 * Shows a seven-dot progress animation while the phone connects to a box, with a cancel button
 * that stops the beep, cancels the socket's broadcast and box search, and asks the host to finish
 * through a Handler. onCreateView inflates the layout, wires the button and starts a Timer that
 * posts each dot step to the UI thread. onDestroyView or CancelSearchAnim stop that Timer. The
 * host must call setHandler before the cancel button can be pressed, since the click sends through
 * mHandler.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.media.BeepPlayer;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.ClientSocket;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneConnectBoxFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Context mContext;
    private Button btn_connect_cancel;

    private Activity acticity;

    private ImageView imgv_point_1;
    private ImageView imgv_point_2;
    private ImageView imgv_point_3;
    private ImageView imgv_point_4;
    private ImageView imgv_point_5;
    private ImageView imgv_point_6;
    private ImageView imgv_point_7;

    private Timer mTimer;
    /**
     * Number, from 1 to 7, of the dot to darken on the next tick. It is read and changed only
     * inside the Runnable posted to the UI thread, so ticks never race on it.
     */
    private int count = 1;

    private final int mId = 4;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base context is what the cancel handler passes to ClientSocket.newInstance.
        mContext = getActivity().getBaseContext();
        acticity = getActivity();

        View mView = inflater.inflate(R.layout.activity_phone_connect_to_box, container, false);

        btn_connect_cancel = (Button) mView.findViewById(R.id.btn_connect_cancel);
        imgv_point_1 = (ImageView) mView.findViewById(R.id.imgv_point_1);
        imgv_point_2 = (ImageView) mView.findViewById(R.id.imgv_point_2);
        imgv_point_3 = (ImageView) mView.findViewById(R.id.imgv_point_3);
        imgv_point_4 = (ImageView) mView.findViewById(R.id.imgv_point_4);
        imgv_point_5 = (ImageView) mView.findViewById(R.id.imgv_point_5);
        imgv_point_6 = (ImageView) mView.findViewById(R.id.imgv_point_6);
        imgv_point_7 = (ImageView) mView.findViewById(R.id.imgv_point_7);

        btn_connect_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeepPlayer.stop();
                retry = 0;
                ClientSocket.newInstance(mContext).cancelSendBroadcast();
                ClientSocket.newInstance(mContext).cancelSearchBox();
                // Throws NullPointerException if setHandler was never called, because mHandler
                // starts as null.
                mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY);

            }
        });

        // A new Timer is made each time the view is created. The first tick comes after 100 ms and
        // then one every 500 ms, so a full sweep of seven dots takes 3.5 s.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, so the image
                // changes are posted to the UI thread, the only thread allowed to touch views.
                acticity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startConnectAnimation(count);
                        count++;
                        // After dot 7, count reaches 8 and is reset to 1, so the steps run 1, 2,
                        // …, 7, 1, … without end.
                        if (count > 7) {
                            count = 1;
                        }
                    }
                });

            }
        }, 100, 500);

        return mView;
    }

    private int retry = 0;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view is torn down, so no further ticks are scheduled. A Runnable
        // already posted with runOnUiThread may still run once.
        mTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    private Handler mHandler;

    /**
     * The fragment never creates a Handler of its own, so every message it sends goes to the one
     * given here.
     */
    public void setHandler(Handler handle) {
        mHandler = handle;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }


    private final String TAG = "PhoneConnectBoxFragment";

    /**
     * Darkens dot count and turns the dot before it back to light grey, so the dark dot moves one
     * step per tick. For count 1 the previous dot is 7, which closes the ring. Values outside 1 to
     * 7 change nothing.
     */
    private void startConnectAnimation(int count) {
        switch (count) {
            case 1:
                imgv_point_1.setImageResource(R.drawable.pic_point_darkgrey_connecting);
                imgv_point_7.setImageResource(R.drawable.pic_point_grey_connecting);
                break;
            case 2:
                imgv_point_2.setImageResource(R.drawable.pic_point_darkgrey_connecting);
                imgv_point_1.setImageResource(R.drawable.pic_point_grey_connecting);
                break;
            case 3:
                imgv_point_3.setImageResource(R.drawable.pic_point_darkgrey_connecting);
                imgv_point_2.setImageResource(R.drawable.pic_point_grey_connecting);
                break;
            case 4:
                imgv_point_4.setImageResource(R.drawable.pic_point_darkgrey_connecting);
                imgv_point_3.setImageResource(R.drawable.pic_point_grey_connecting);
                break;
            case 5:
                imgv_point_5.setImageResource(R.drawable.pic_point_darkgrey_connecting);
                imgv_point_4.setImageResource(R.drawable.pic_point_grey_connecting);
                break;
            case 6:
                imgv_point_6.setImageResource(R.drawable.pic_point_darkgrey_connecting);
                imgv_point_5.setImageResource(R.drawable.pic_point_grey_connecting);
                break;
            case 7:
                imgv_point_7.setImageResource(R.drawable.pic_point_darkgrey_connecting);
                imgv_point_6.setImageResource(R.drawable.pic_point_grey_connecting);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the timer early; onDestroyView also stops it. It needs onCreateView to have run first,
     * because mTimer is created there. A cancelled Timer cannot take new tasks, so a fresh view
     * brings a fresh Timer.
     */
    public void CancelSearchAnim() {
        mTimer.cancel();
    }


}
