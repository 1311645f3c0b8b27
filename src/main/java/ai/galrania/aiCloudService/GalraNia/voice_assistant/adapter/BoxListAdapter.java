/*
 * Builds the box list rows from counts, names, selection and connection state kept in static
 * fields of BoxListData, so every adapter instance reads the same values. Rows run in this order:
 * an add row, a used header, the used boxes, a disused header, the disused boxes, then ten
 * invisible spacer rows. setBoxListState picks how rows are drawn (folded, expanded or delete
 * mode), refreshSelected and setItemSelectedState change the selection and its marker, and
 * setItemPro feeds one animation frame that the next redraw applies. The close icon opens a
 * confirm dialog whose OK path deletes through mlistData and then repairs the selected index.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.adapter;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomVoiceBoxConfirmDialog;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.BoxListViewHolder;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.BoxListStateUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.NetScan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BoxListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	public BoxListData mlistData;
	Context mContext;
	private boolean mDeletedabe = false;
	/**
	 * One of BoxListStateUtil's fold, expand or delete states, changed only through
	 * setBoxListState and read on every getView.
	 */
	private int currentState = BoxListStateUtil.STATE_FOLD_NORMAL;
	
	private float vCal = 0f;//动画进度
	private boolean isUp = false;//添加item时，动画是上滑还是收下滑
	/**
	 * Set by setItemPro and cleared by the first getView that applies the frame (the add row when
	 * mSelectedIndex is 0, otherwise the selected row), so each progress value is drawn once.
	 */
	private boolean doAnim = false;

	public BoxListAdapter(Context context, BoxListData listData) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mlistData = listData;
	}

	@Override
	public int getCount() {
		// With 2 used and 1 disused box this gives 2+1+3+10 = 16 rows: 0 add, 1 used header, 2-3
		// used, 4 disused header, 5 disused, 6-15 spacers.
		int nCount = 0;
		if (mlistData == null) {
			nCount = 0;
		} else {
			// 3 top items plus 10 blank items
			nCount = BoxListData.mUsedItemCount + BoxListData.mDisUsedItemCount
					+ 3 + 10;
		}
		return nCount;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object; getView reads names straight from BoxListData's lists, so
		// callers get null here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BoxListViewHolder holder = null;
		// The add row is inflated fresh on every call rather than reused, so it never carries a
		// BoxListViewHolder tag.
		if (position == 0) {
			View v = mInflater.inflate(R.layout.layout_add_box_item, null);
			v.setVisibility(View.VISIBLE);
			LinearLayout ll = (LinearLayout)v.findViewById(R.id.add_view);
			// Data rows sit at position mSelectedIndex + 1, so an index of 0 means the add row
			// itself is the one to animate.
			if(doAnim && BoxListData.mSelectedIndex == 0){
				doAnim = false;
				int paddingTopS,paddingTopE;
				if(isUp){
					paddingTopS = (int)DensityUtil.dip2px(mContext, 56.333332f);
					paddingTopE = (int)DensityUtil.dip2px(mContext, 23.5f);
				}else{
					paddingTopS = (int)DensityUtil.dip2px(mContext, 23.5f);
					paddingTopE = (int)DensityUtil.dip2px(mContext, 56.333332f);
				}
				int paddingBottom = (int)DensityUtil.dip2px(mContext, 28f);
				// Linear interpolation: vCal 0 gives the start padding and 1 the end; at 0.5
				// moving up, the padding lies halfway between the 56.33 dp and 23.5 dp values
				// converted to pixels.
				int paddingTop = (int)(paddingTopS-(paddingTopS-paddingTopE)*vCal);
				Log.v("boxlist", "paddingTopS="+paddingTopS + "----paddingTopE=" +paddingTopE);
				ll.setPadding(0, paddingTop, 0, paddingBottom);
			}
			return v;
		} else if (1 == position
				|| BoxListData.mUsedItemCount + 2 == position) {
			// used or disused list text
			View v = mInflater.inflate(R.layout.layout_usable_text_item, null);
			// Position 1 is the used header and mUsedItemCount + 2 the disused one; with 2 used
			// boxes that is position 4.
			TextView itemText = (TextView)v.findViewById(R.id.tv_box_name);
			if(1 == position) {
				itemText.setText(mContext.getText(R.string.used_box));
			} else {
				itemText.setText(mContext.getText(R.string.disused_box));
			}
			// The disused header is hidden when there are no disused boxes.
			if(BoxListData.mUsedItemCount == 0 
					&& 1 == position ) {
				// With no used boxes the used header is taken out of the layout as well.
				v.setVisibility(View.GONE);
			} else if(BoxListData.mDisUsedItemCount == 0 
					&& BoxListData.mUsedItemCount + 2 == position ) {
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
				if (currentState == BoxListStateUtil.STATE_FOLD_NORMAL) {
					// In the folded state headers keep their space but are not drawn, leaving only
					// the selected box visible.
					v.setVisibility(View.INVISIBLE);
				}
			}
			return v;
		} else if (position >= (BoxListData.mUsedItemCount
					+ BoxListData.mDisUsedItemCount + 3)) {
			// the space is 10 item, add button will scroll to top
			View v = mInflater.inflate(R.layout.layout_add_box_item, null);
			// Spacers reuse the add-row layout for their height but are never drawn, padding the
			// list below the last box.
			v.setVisibility(View.INVISIBLE);
			return v;
		} else {
			// show data board
			if (convertView == null) {
				// Data rows reuse convertView; the holder caches the five child views looked up
				// once per inflated row.
				convertView = mInflater.inflate(
						R.layout.layout_usable_box_item, null);
				holder = new BoxListViewHolder();
				holder.SelectedIcon = (ImageView) convertView
						.findViewById(R.id.imgv_usable_icon);
				holder.progessIcon = (ProgressBar) convertView
						.findViewById(R.id.imgv_signup);
				holder.itemImage = (ImageView) convertView
						.findViewById(R.id.imgv_box);
				holder.itemText = (TextView) convertView
						.findViewById(R.id.tv_box_name);
				holder.CloseIcon = (ImageView) convertView
						.findViewById(R.id.imgv_icon_close);
				convertView.setTag(holder);
			} else {
				holder = (BoxListViewHolder) convertView.getTag();
				// A recycled view that came from the add, header or spacer rows has no holder tag,
				// so a fresh data row is inflated instead.
				if (null == holder) {
					convertView = mInflater.inflate(
							R.layout.layout_usable_box_item, null);
					holder = new BoxListViewHolder();
					holder.SelectedIcon = (ImageView) convertView
							.findViewById(R.id.imgv_usable_icon);
					holder.progessIcon = (ProgressBar) convertView
							.findViewById(R.id.imgv_signup);
					holder.itemImage = (ImageView) convertView
							.findViewById(R.id.imgv_box);
					holder.itemText = (TextView) convertView
							.findViewById(R.id.tv_box_name);
					holder.CloseIcon = (ImageView) convertView
							.findViewById(R.id.imgv_icon_close);
					convertView.setTag(holder);
				}
			}
			// Rows above used + 1 are disused boxes: with 2 used, position 5 maps to scanIpDisUse
			// index 5 - (2 + 3) = 0, while used rows map by position - 2, so position 2 is
			// scanIpUse index 0.
			if (position > BoxListData.mUsedItemCount + 1) {
				holder.itemImage.setImageResource(R.drawable.icn_voice_vifrification);
				String itemName= BoxListData.scanIpDisUse.get(position
						- (BoxListData.mUsedItemCount + 3));
				holder.itemText.setText(itemName);
			} else {
				holder.itemImage.setImageResource(R.drawable.icn_box);
				String itemName = BoxListData.scanIpUse.get(position - 2);
				holder.itemText.setText(itemName);
			}
			

			holder.progessIcon.setIndeterminate(true);

			// Folded: mConnectSuccess picks the marker, 2 a yellow point and 3 a white point on
			// the selected row only, 1 a spinner on each row, 0 neither; rows other than the
			// selected one are hidden further down.
			if (currentState == BoxListStateUtil.STATE_FOLD_NORMAL) {
				if(BoxListData.mConnectSuccess == 2) {
					holder.progessIcon.setVisibility(View.GONE);
					holder.SelectedIcon.setImageResource(R.drawable.point_yellow);
					if (BoxListData.mSelectedIndex + 1 == position) {
						holder.SelectedIcon.setVisibility(View.VISIBLE);
					} else {
						holder.SelectedIcon.setVisibility(View.INVISIBLE);
					}
				} else if(BoxListData.mConnectSuccess == 3) {
					holder.progessIcon.setVisibility(View.GONE);
					holder.SelectedIcon.setImageResource(R.drawable.point_white);
					if (BoxListData.mSelectedIndex + 1 == position) {
						holder.SelectedIcon.setVisibility(View.VISIBLE);
					} else {
						holder.SelectedIcon.setVisibility(View.INVISIBLE);
					}
				} else if(BoxListData.mConnectSuccess == 1) {
					// show connecting state
					holder.progessIcon.setVisibility(View.VISIBLE);
					holder.SelectedIcon.setVisibility(View.INVISIBLE);
				} else if(BoxListData.mConnectSuccess == 0) {
					holder.SelectedIcon.setVisibility(View.INVISIBLE);
					holder.progessIcon.setVisibility(View.GONE);
				}
				holder.itemImage.setVisibility(View.VISIBLE);
				holder.CloseIcon.setVisibility(View.GONE);
			} else if (currentState == BoxListStateUtil.STATE_EXPAND_NORMAL) {
				// Expanded: the point colour follows states 2 and 3, while states 0 and 1 leave
				// whatever image the view already holds; the spinner is always hidden.
				if(BoxListData.mConnectSuccess == 2) {
					holder.SelectedIcon.setImageResource(R.drawable.point_yellow);
				} else if(BoxListData.mConnectSuccess == 3) {
					holder.SelectedIcon.setImageResource(R.drawable.point_white);
				} else if(BoxListData.mConnectSuccess == 1) {
				}
				if (BoxListData.mSelectedIndex + 1 == position) {
					holder.SelectedIcon.setVisibility(View.VISIBLE);
				} else {
					holder.SelectedIcon.setVisibility(View.INVISIBLE);
				}

				holder.progessIcon.setVisibility(View.GONE);
				holder.itemImage.setVisibility(View.VISIBLE);
				holder.CloseIcon.setVisibility(View.GONE);
			} else if (currentState == BoxListStateUtil.STATE_EXPAND_DELETED) {
				// Delete mode swaps both markers for the close icon on every data row.
				holder.progessIcon.setVisibility(View.GONE);
				holder.SelectedIcon.setVisibility(View.GONE);
				holder.itemImage.setVisibility(View.VISIBLE);
				holder.CloseIcon.setVisibility(View.VISIBLE);
			}
			
			//处理选中的新建盒子动画
			if(doAnim && position == BoxListData.mSelectedIndex + 1){
				// Cleared here so only this row, in this redraw, applies the frame.
				doAnim = false;
				int paddingTopS,paddingTopE,marginLeftS,marginLeftE;
				float scale;
				if(isUp){
					paddingTopS = (int)DensityUtil.dip2px(mContext, 49.333332f);
					paddingTopE = (int)DensityUtil.dip2px(mContext, 16.5f);
					// Moving up shrinks the icon from full size to nothing as vCal goes from 0 to
					// 1; moving down grows it back.
					scale = 1-vCal;
					marginLeftS = (int)DensityUtil.dip2px(mContext, 22f);
					marginLeftE = -(int)DensityUtil.dip2px(mContext, 57.333332f);
				}else{
					paddingTopS = (int)DensityUtil.dip2px(mContext, 16.5f);
					paddingTopE = (int)DensityUtil.dip2px(mContext, 49.333332f);
					scale = vCal;
					marginLeftS = -(int)DensityUtil.dip2px(mContext, 57.333332f);
					marginLeftE = (int)DensityUtil.dip2px(mContext, 22f);
				}
				holder.itemImage.setScaleType(ImageView.ScaleType.CENTER);
				holder.itemImage.setScaleX(scale);
				holder.itemImage.setScaleY(scale);
				// Same interpolation as the padding: moving up at vCal 1, the name's left margin
				// ends at minus 57.33 dp in pixels.
				int marginLeft = (int)(marginLeftS-(marginLeftS-marginLeftE)*vCal);
				// The cast requires the name TextView's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.itemText.getLayoutParams();
				param.leftMargin = marginLeft;
				holder.itemText.setLayoutParams(param);
				int paddingTop = (int)(paddingTopS-(paddingTopS-paddingTopE)*vCal);
				convertView.setPadding(0, paddingTop, 0, 0);			
			}
			
			//处理box列表在折叠状态下，只显示当前box
			if (currentState == BoxListStateUtil.STATE_FOLD_NORMAL) {
				if (BoxListData.mSelectedIndex + 1 == position) {
					convertView.setVisibility(View.VISIBLE);
				} else {
					convertView.setVisibility(View.INVISIBLE);
				}
			} else {
				convertView.setVisibility(View.VISIBLE);
			}


			// A new listener is set on every bind and captures this row's position, so a recycled
			// view deletes the box it currently shows.
			holder.CloseIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String itemName = null;
					if (position > BoxListData.mUsedItemCount + 1) {
						itemName = BoxListData.scanIpDisUse
								.get(position
										- (BoxListData.mUsedItemCount + 3));
					} else {
						itemName = NetScan.getInstance(mContext).scanIpUse
								.get(position - 2);
					}

					// 弹出删除确认对话框
					final CustomVoiceBoxConfirmDialog  popDialog = CustomVoiceBoxConfirmDialog.createDialog(mContext);
					popDialog.setTitle(mContext.getText(R.string.delete_confirm_title) + itemName);
					popDialog.setMessage(mContext.getText(R.string.delete_confirm_message).toString());
					popDialog.setListener(new CustomVoiceBoxConfirmDialog.CustomConfirmDialogListener() {
							
						@Override
						public void onOKButtonPress() {
							popDialog.dismiss();
							//真正删除数据
							if (position > BoxListData.mUsedItemCount + 1) {
								mlistData.DeleteData(position
										- (BoxListData.mUsedItemCount + 3),
										false);
							} else {
								mlistData.DeleteData(position - 2, true);
							}
							// Deleting the selected box moves the selection to the add row (index
							// 0); deleting one above it shifts the selection up by one, e.g.
							// selected index 4 with deleted position 3 becomes 3.
							if (position == (BoxListData.mSelectedIndex + 1)) {
								BoxListData.mSelectedIndex = 0;
							}
							if (position < BoxListData.mSelectedIndex + 1) {
								BoxListData.mSelectedIndex--;
							}
							// Pushes the corrected index to mlistData and redraws the list.
							refreshSelected(BoxListData.mSelectedIndex);
						}
						
						@Override
						public void onCancelButtonPress() {
							popDialog.dismiss();							
						}
					});
					popDialog.show();
				}
			});

			return convertView;
			
		}
	}
	
	/**
	 * Takes effect on the next redraw, as nothing here calls notifyDataSetChanged.
	 */
	public void setBoxListState(int nState) {
		currentState = nState;
	}

	/**
	 * Writes the shared static first, then informs mlistData, then redraws, so getView reads the
	 * new selection.
	 */
	public void refreshSelected(int selectedIndex) {
		BoxListData.mSelectedIndex = selectedIndex;
		mlistData.setSelectedItem(BoxListData.mSelectedIndex);
		notifyDataSetChanged();
	}
	
	/**
	 * Stores the marker state (0 to 3 as getView reads it) in the shared static and redraws.
	 */
	public void setItemSelectedState(int n) {
		BoxListData.mConnectSuccess = n;
		notifyDataSetChanged();
	}
	
	public int getItemSelectedState() {
		return BoxListData.mConnectSuccess;
	}
	
	/**
	 * Called once per animation frame; getView treats cVal as a 0-to-1 fraction, and each call
	 * arms exactly one frame before redrawing.
	 */
	public void setItemPro(float cVal, boolean isUp){
		this.doAnim = true;
		this.vCal = cVal;
		this.isUp = isUp;
		notifyDataSetChanged();
	}
}
