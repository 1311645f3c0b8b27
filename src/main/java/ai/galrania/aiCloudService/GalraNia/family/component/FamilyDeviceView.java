/*
 * A layout that shows the device category grid and opens the per-category item screen when a valid
 * cell is tapped. It also watches touches on the grid: a downward drag longer than 20 pixels shows
 * the hidden header and posts a delayed message to the handler given through setHandler, which
 * must be set before such a drag happens.
 */
package ai.galrania.aiCloudService.GalraNia.family.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.activity.FamilyDeviceItemActivity;
import ai.galrania.aiCloudService.GalraNia.family.adapter.FamilyDeviceGridViewAdapter;
import ai.galrania.aiCloudService.GalraNia.family.data.FamilyData;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FamilyDeviceView extends LinearLayout implements View.OnTouchListener{

	private GridView mGrid;
	private FamilyDeviceGridViewAdapter mAdapter;	
	private Context mContext;
	private TextView headerView;
	private Handler mHandler;
	
	public FamilyDeviceView(Context context) {
		this(context, null);
	}

	public FamilyDeviceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);		
	}

	public FamilyDeviceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		 View rl = LayoutInflater.from(getContext()).inflate(
				 R.layout.family_device_view, null);
		 addView(rl);	
		 mGrid = (GridView) rl.findViewById(R.id.gridView);
		 headerView = (TextView) rl.findViewById(R.id.headtext);		
		 InitView();		  
	}
	public void setHandler(Handler handler){
		mHandler = handler;
	}
	 /**
	  * Attaches a new grid adapter and starts with the header hidden; the constructor calls it
	  * once.
	  */
	 public void InitView() {	
		mAdapter = new FamilyDeviceGridViewAdapter(mContext);				
		mGrid.setAdapter(mAdapter);
		mGrid.setOnItemClickListener(MyItemClickListener);
		mGrid.setOnTouchListener(this);
		headerView.setVisibility(View.GONE);
	
	}
	

	private AdapterView.OnItemClickListener MyItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps beyond the current grid data are ignored; the tapped position is passed on as
			// the category index in the select_item extra.
			if (position < FamilyData.deviceGridData.size()){
			    Intent intent = new Intent( mContext, FamilyDeviceItemActivity.class);
                intent.putExtra("select_item", position);            
                mContext.startActivity(intent);
			}
			
			}	
	};
	
	/**
	 * Asks the grid adapter to redraw, e.g. after category counts change.
	 */
	public void updataView(){
		mAdapter.updataListData();
	}
	public void invisibleHead(){		
		headerView.setVisibility(View.GONE);				
	}
    private int upY;
    private int downY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			upY = (int) event.getRawY();
			// Vertical travel in raw screen pixels, positive for a downward drag; e.g. down at 300
			// and up at 340 gives 40, above the 20-pixel threshold.
			int position = (upY - downY);	
			if(position > 20){				
				headerView.setVisibility(View.VISIBLE);	
				// ask the owner to hide the header again after a second
				mHandler.sendEmptyMessageDelayed(MessageConst.CLIENT_FAMILY_SEARCH_DEVICE_FINISH,1000);
				// Consuming the release keeps the grid from also handling the drag as a tap.
				return true;
			}
						

			break;
		}
		// Every other event returns the layout's own onTouchEvent result.
		return super.onTouchEvent(event);

	}
}
