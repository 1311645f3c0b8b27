/*
 * Extends ListView with a loading footer and asks a listener for more items when the user scrolls
 * to the last row. onScroll skips requests while the footer is Loading or TheEnd, and otherwise
 * sets Loading before calling onLoadNext, so the caller must later set Idle or TheEnd through
 * setState or no further request is made.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.interfaces.OnLoadNextListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class FmListView extends ListView implements AbsListView.OnScrollListener{

	private LoadingFooter footer;
	private OnLoadNextListener loadNextListener;
    public FmListView(Context context) {
        this(context, null);
    }
    public FmListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FmListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init(){
    	footer = new LoadingFooter(getContext());
    	addFooterView(footer.getView());
    	setOnScrollListener(this);
    }
    
    public void setLoadNextListener(OnLoadNextListener listener){
    	loadNextListener = listener;
    }
    
    public void setState(LoadingFooter.State state){
    	footer.setState(state);
    }
    
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((footer.getCurrentState() == LoadingFooter.State.TheEnd)
				|| (footer.getCurrentState() == LoadingFooter.State.Loading)) {
			return;
		}
		
		// For example, 5 rows visible from row 6 of 11 gives 6 + 5 >= 11 and triggers a load; a
		// list holding only its header and footer rows does not.
		if ((firstVisibleItem + visibleItemCount >= totalItemCount)
				&& totalItemCount != 0 && totalItemCount != getHeaderViewsCount() + getFooterViewsCount() && loadNextListener != null) {
			footer.setState(LoadingFooter.State.Loading);
			
			loadNextListener.onLoadNext();
		}
	}

}
