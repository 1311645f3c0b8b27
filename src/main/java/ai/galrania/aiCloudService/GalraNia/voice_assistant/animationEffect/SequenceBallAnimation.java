/*
 * Drives a five-ball progress animation: a 50 ms CountDownTimer advances a step counter, and each
 * step slides one ball from the left to the centre, waits, then slides each ball out to the right.
 * The end of the last ball's slide-out either restarts the timer for another round or hides the
 * progress layout and posts the data to a handler. startAnimation must run first, because it
 * creates the timer and animations the end listener uses. stopAnimation and updateViewLater only
 * set fields that the listener reads when the current round finishes, so neither cuts a round
 * short.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.animationEffect;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.CommunicationData;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The designations Animation class for processing animation
 */
public class SequenceBallAnimation {
	  
	private Context mContext;
	private Handler mHandler = null;
	private CommunicationData mCommunicationData;
	private CountDownTimer mCountDownTimer;
	private RelativeLayout mLayoutProgressBar;
	private ImageView mImageViewBall1,mImageViewBall2,
					  mImageViewBall3,mImageViewBall4,
					  mImageViewBall5;
	
	private Animation translateAnimation1,translateAnimation2,
					  translateAnimation3,translateAnimation4,
					  translateAnimation5,translateAnimation6,
					  translateAnimation7,translateAnimation8,
					  translateAnimation9,translateAnimation10;
	
	/**
	 * Step index read by onTick. Steps 0 to 4 start the slide-ins, 5 to 14 are idle, and 15 to 19
	 * start the slide-outs. It is reset to 0 at the end of every round.
	 */
	private int mCount = 0;
	/**
	 * Cleared by stopAnimation. Together with a null handler it decides whether another round
	 * starts.
	 */
	private boolean mIsRepeat = true;

	public


	SequenceBallAnimation(){}

	
	/**
	 * Hides all five balls so none shows at its layout position before its own slide-in starts. It
	 * then loads ten separate animation instances, five for sliding in and five for sliding out,
	 * so each ball runs its own copy. Finally it builds the timer and starts it.
	 */
	public void startAnimation(final Context context,RelativeLayout layoutContent)
	{
		mContext = context;
		mImageViewBall1 = (ImageView) layoutContent.findViewById(R.id.imgv_ball1);
		mImageViewBall2 = (ImageView) layoutContent.findViewById(R.id.imgv_ball2);
		mImageViewBall3 = (ImageView) layoutContent.findViewById(R.id.imgv_ball3);
		mImageViewBall4 = (ImageView) layoutContent.findViewById(R.id.imgv_ball4);
		mImageViewBall5 = (ImageView) layoutContent.findViewById(R.id.imgv_ball5);
		mImageViewBall1.setVisibility(View.INVISIBLE);
		mImageViewBall2.setVisibility(View.INVISIBLE);
		mImageViewBall3.setVisibility(View.INVISIBLE);
		mImageViewBall4.setVisibility(View.INVISIBLE);
		mImageViewBall5.setVisibility(View.INVISIBLE);
		// With fill-after, each ball keeps its end position once its animation finishes, which
		// holds the balls at the centre through the idle steps.
		translateAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.translate_left_to_center);
		translateAnimation1.setFillAfter(true);
		translateAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.translate_left_to_center);
		translateAnimation2.setFillAfter(true);
		translateAnimation3 = AnimationUtils.loadAnimation(mContext, R.anim.translate_left_to_center);
		translateAnimation3.setFillAfter(true);
		translateAnimation4 = AnimationUtils.loadAnimation(mContext, R.anim.translate_left_to_center);
		translateAnimation4.setFillAfter(true);
		translateAnimation5 = AnimationUtils.loadAnimation(mContext, R.anim.translate_left_to_center);
		translateAnimation5.setFillAfter(true);
		translateAnimation6 = AnimationUtils.loadAnimation(mContext, R.anim.translate_center_to_right);
		translateAnimation6.setFillAfter(true);
		translateAnimation7 = AnimationUtils.loadAnimation(mContext, R.anim.translate_center_to_right);
		translateAnimation7.setFillAfter(true);
		translateAnimation8 = AnimationUtils.loadAnimation(mContext, R.anim.translate_center_to_right);
		translateAnimation8.setFillAfter(true);
		translateAnimation9 = AnimationUtils.loadAnimation(mContext, R.anim.translate_center_to_right);
		translateAnimation9.setFillAfter(true);
		translateAnimation10 = AnimationUtils.loadAnimation(mContext, R.anim.translate_center_to_right);
		translateAnimation10.setFillAfter(true);
		
		// The last ball leaving ends one round: repeat it, or hand the result over
		translateAnimation10.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {

				// A round repeats only while the animation is not stopped and no handler has been
				// given. Once updateViewLater sets a handler, the round ends even though mIsRepeat
				// is still true. Calling cancel and then start restarts the timer with its full
				// 3000 ms.
				if(mIsRepeat && mHandler == null)
				{
					mCount = 0;
					mCountDownTimer.cancel();
					mCountDownTimer.start();
				}
				else
				{
					// Ends the loop: the counter is reset, the progress layout is hidden, and a
					// message is posted only if a handler exists. After stopAnimation alone, the
					// layout is simply hidden and nothing is sent.
					mCount = 0;
					mLayoutProgressBar.setVisibility(View.GONE);
					Message msg = new Message();
					// The receiving handler tells this message apart by its what code, and obj
					// carries the data stored by updateViewLater.
					msg.what = 10002;
					msg.obj = mCommunicationData;
					if(mHandler != null)
					{
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		
		// 3000 ms at 50 ms per tick allows about 60 ticks, more than the 20 steps need. Step 19
		// falls near the 20th tick, about 1 s in, and cancels the timer, so onFinish is normally
		// not reached.
		mCountDownTimer = new CountDownTimer(3000, 50)
		{

			 @Override
			 public void onTick(long millisUntilFinished) {

				 switch(mCount){
				 	case 0:
				 		// Balls start in reverse order, 5 down to 1, one per tick, so they arrive
				 		// staggered by 50 ms.
				 		mImageViewBall5.startAnimation(translateAnimation5);
				 		mImageViewBall5.setVisibility(View.VISIBLE);
				 		mCount++;
				 		break;
				 	case 1:
				 		mImageViewBall4.startAnimation(translateAnimation4);
				 		mImageViewBall4.setVisibility(View.VISIBLE);
				 		mCount++;			 		
				 		break;
				 	case 2:
				 		mImageViewBall3.startAnimation(translateAnimation3);
				 		mImageViewBall3.setVisibility(View.VISIBLE);
				 		mCount++;
				 		break;
				 	case 3:
				 		mImageViewBall2.startAnimation(translateAnimation2);
				 		mImageViewBall2.setVisibility(View.VISIBLE);
				 		mCount++;					 		
				 		break;
				 	case 4:
				 		mImageViewBall1.startAnimation(translateAnimation1);
				 		mImageViewBall1.setVisibility(View.VISIBLE);
				 		mCount++;
				 		break;
				 	case 5:
				 	case 6:
				 	case 7:
				 	case 8:
				 	case 9:
				 	case 10:
				 	case 11:
				 	case 12:
				 	case 13:
				 	case 14:
				 		// Ten idle ticks, about 500 ms, keep the balls at the centre before the
				 		// slide-outs begin.
				 		mCount ++;
				 		break;
				 	case 15:
				 		mImageViewBall5.startAnimation(translateAnimation6);
				 		mImageViewBall5.setVisibility(View.VISIBLE);
				 		mCount++;
				 		break;
				 	case 16:
				 		mImageViewBall4.startAnimation(translateAnimation7);
				 		mImageViewBall4.setVisibility(View.VISIBLE);
				 		mCount++;					 		
				 		break;
				 	case 17:
				 		mImageViewBall3.startAnimation(translateAnimation8);
				 		mImageViewBall3.setVisibility(View.VISIBLE);
				 		mCount++;
				 		break;
				 	case 18:
				 		mImageViewBall2.startAnimation(translateAnimation9);
				 		mImageViewBall2.setVisibility(View.VISIBLE);
				 		mCount++;					 		
				 		break;
				 	case 19:
				 		mImageViewBall1.startAnimation(translateAnimation10);
				 		mImageViewBall1.setVisibility(View.VISIBLE);
				 		mCount++;
				 		// Cancelling stops the ticks. The next round can then start only from
				 		// translateAnimation10's end listener, once ball 1 has finished sliding
				 		// out.
				 		mCountDownTimer.cancel();
				 		break;
				 	default:
				 		break;
				 	}
			 }
			 
			 @Override
			 public void onFinish() {
			 }
		 };
		 mCountDownTimer.cancel();
		 mCountDownTimer.start();
		 // Resetting the flag means an earlier stopAnimation does not end this new run. The flag
		 // is read only when the round ends, so setting it after start is enough.
		 mIsRepeat = true;
	}
	
	/**
	 * Only records the layout and clears the repeat flag. The current round plays to its end, and
	 * the layout is hidden then.
	 */
	public void stopAnimation(RelativeLayout layoutProgressBar)
	{
		mLayoutProgressBar = layoutProgressBar;
		mIsRepeat = false;
	}
	
	/**
	 * Giving a handler makes the current round the last one. Its end then sends communicationData
	 * in the message and hides the given layout.
	 */
	public void updateViewLater(Handler handler,CommunicationData communicationData, RelativeLayout layoutProgressBar)
	{
	    mHandler = handler;
		mCommunicationData = communicationData;
		mLayoutProgressBar = layoutProgressBar;
	}
}
