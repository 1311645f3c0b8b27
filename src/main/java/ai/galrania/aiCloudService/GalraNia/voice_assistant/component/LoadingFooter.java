/*
 * Wraps a footer view with two labels and a three-value state for paged lists. The constructor
 * inflates the layout and binds the labels; setState records the state and shows the matching
 * label.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class LoadingFooter {
	
	public enum State{
		Idle,
		Loading,
		TheEnd
	}
	
    private View mLoadingView;
    /**
     * Null until the first setState, so callers comparing it against Loading or TheEnd match
     * neither at first.
     */
    private State currentState;
    private Context mContext;
    
    @InjectView(R.id.the_end) TextView theEnd;	
	@InjectView(R.id.loading) TextView loading;
	
	public LoadingFooter(Context context){
		mContext = context;
		mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_footer, null);
		ButterKnife.inject(this, mLoadingView);
	}
	 
	public View getView(){
		return mLoadingView;
	}
	 
	public State getCurrentState() {
        return currentState;
    }
	 
	public void setState(State status) {
		// A null state is ignored and leaves the current state and views as they were.
		if(status != null){
			currentState = status;
			mLoadingView.setVisibility(View.VISIBLE);
			switch(status){
			case TheEnd:
				loading.setVisibility(View.GONE);
				theEnd.setVisibility(View.VISIBLE);
				break;
			case Loading:
				loading.setVisibility(View.VISIBLE);
				theEnd.setVisibility(View.GONE);
				break;
			case Idle:
				// Idle hides the whole footer view. Loading and TheEnd show the footer view again
				// and switch the two labels.
				mLoadingView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

    }
}
