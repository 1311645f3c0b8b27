/*
 * Shows a seven-dot progress animation while Wi-Fi data is sent to a box, with a cancel button
 * that stops the socket's broadcast and box search and then asks the host to finish through a
 * Handler. onCreateView inflates the layout, wires the button and starts a Timer. Every 500 ms the
 * Timer posts the next dot step to the UI thread, and the Timer is stopped by onDestroyView or
 * CancelSearchAnim. setHandler must be called before the cancel button is pressed.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component.searchnewbox;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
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

public class SearchBoxFragment extends Fragment implements View.OnClickListener {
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
     * Number, from 1 to 7, of the dot to darken on the next tick. It is changed only inside the
     * Runnable posted to the UI thread.
     */
    private int count = 1;
    private int mSearchCount = 0;
    private int mConnectCount = 0;

    private final int mId = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base context is passed to ClientSocket.newInstance when the user cancels.
        mContext = getActivity().getBaseContext();
        acticity = getActivity();

        View mView = inflater.inflate(R.layout.activity_send_wifi_data_to_box, container, false);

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
                ClientSocket.newInstance(mContext).cancelSendBroadcast();
                ClientSocket.newInstance(mContext).cancelSearchBox();
                retry = 0;
                // mHandler is null until setHandler runs, and a click before that throws
                // NullPointerException.
                mHandler.sendEmptyMessage(MessageConst.SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY);
            }
        });

        // The first tick comes after 100 ms and then one every 500 ms, so all seven dots are
        // stepped through in 3.5 s. Each created view gets its own Timer.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread, so the view updates are sent to
                // the UI thread with runOnUiThread.
                acticity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startConnectAnimation(count);
                        count++;
                        // Wraps 8 back to 1, so the animation loops through the seven dots.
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
        // Stops scheduling ticks before the view is released. One step already posted may still
        // run.
        mTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    private Handler mHandler;

    public void setHandler(Handler handle) {
        mHandler = handle;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    /**
     * Darkens dot count and lightens the one before it; for count 1 that is dot 7, so the dark dot
     * circles the ring. Any other value leaves the dots unchanged.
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
     * Stops the dot animation early. It needs onCreateView to have run, since mTimer is null
     * before that. A cancelled Timer accepts no more tasks, so only a newly created view animates
     * again.
     */
    public void CancelSearchAnim() {
        mTimer.cancel();
    }


}
