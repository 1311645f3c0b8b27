package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.stickListHeader;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows fall into sections by the StickyListHeadersAdapter's header id. Each
 * section's header is shown in the list above the first row of its section. With sticky headers,
 * the header of the first visible row's section is also pinned at the top, as a view of its own in
 * this layout, so it takes taps; the listener is told when the pinned header changes, and the
 * headers are bound again when the adapter's data change. The rows live in an inner ListView, to
 * which the list calls are handed on.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    private final ListView mList;
    private StickyListHeadersAdapter mAdapter;
    private View mHeader;
    private Long mHeaderId;
    private boolean mAreHeadersSticky = true;
    private boolean mDrawingListUnderStickyHeader = true;
    private OnScrollListener mOnScrollListener;
    private OnStickyHeaderChangedListener mOnStickyHeaderChangedListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pin(mList.getFirstVisiblePosition(), true);
        }
    };

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mList = new ListView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updateHeader(firstVisibleItem);
            }
        });
    }

    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener l) {
        mOnStickyHeaderChangedListener = l;
    }

    public void setAreHeadersSticky(boolean sticky) {
        mAreHeadersSticky = sticky;
        if (sticky) {
            updateHeader(mList.getFirstVisiblePosition());
        } else {
            clearHeader();
        }
    }

    public void setDrawingListUnderStickyHeader(boolean under) {
        mDrawingListUnderStickyHeader = under;
        requestLayout();
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        clearHeader();
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mList.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
    }

    public void setDivider(Drawable divider) {
        mList.setDivider(divider);
    }

    public void setFastScrollEnabled(boolean enabled) {
        mList.setFastScrollEnabled(enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        mList.setVerticalScrollBarEnabled(enabled);
    }

    public void setSelection(int position) {
        mList.setSelection(position);
    }

    public void invalidateViews() {
        mList.invalidateViews();
    }

    /** Drops the pinned header, so the next update builds it again. */
    public void clearHeader() {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = null;
        mHeaderId = null;
        showListHeaders();
    }

    /** Pins the header of the row at position, when its header id differs from the pinned one. */
    public void updateHeader(int position) {
        pin(position, false);
    }

    /** Pins the section header of the row at position; rebind binds it again though its id is the same. */
    private void pin(int position, boolean rebind) {
        if (mAdapter == null || !mAreHeadersSticky || position < 0 || position >= mAdapter.getCount()) {
            if (mAdapter != null && mAdapter.getCount() == 0) {
                clearHeader();
            }
            return;
        }
        long id = mAdapter.getHeaderId(position);
        boolean changed = mHeaderId == null || mHeaderId != id;
        if (changed || rebind) {
            mHeader = replace(this, mHeader, mAdapter.getHeaderView(position, mHeader, this), -1);
            mHeaderId = id;
        }
        showListHeaders();
        if (changed && mOnStickyHeaderChangedListener != null) {
            mOnStickyHeaderChangedListener.onStickyHeaderChanged(this, mHeader, position, id);
        }
    }

    /** The first visible row's own header lies under the pinned one and is hidden; the others show. */
    private void showListHeaders() {
        for (int i = 0; i < mList.getChildCount(); i++) {
            View header = ((SectionRow) mList.getChildAt(i)).header;
            if (header != null && header.getVisibility() != GONE) {
                header.setVisibility(i == 0 && mHeader != null ? INVISIBLE : VISIBLE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mDrawingListUnderStickyHeader && mHeader != null) {
            int below = mHeader.getBottom();
            mList.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getHeight() - below), MeasureSpec.EXACTLY));
            mList.layout(0, below, getWidth(), getHeight());
        }
    }

    /** A row of the list: its section's header when it is the section's first row, then the row. */
    private static class SectionRow extends LinearLayout {
        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }

    /** Puts view into parent at index, full width, in place of old when it is another view; returns it. */
    private static View replace(ViewGroup parent, View old, View view, int index) {
        if (view != old) {
            if (old != null) {
                parent.removeView(old);
            }
            parent.addView(view, index, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /** The adapter's rows, each in a SectionRow that adds the section header where the id changes. */
    private static class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter mAdapter;

        SectionAdapter(StickyListHeadersAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView == null ? new SectionRow(parent.getContext()) : (SectionRow) convertView;
            row.item = replace(row, row.item, mAdapter.getView(position, row.item, row), -1);
            if (position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1)) {
                row.header = replace(row, row.header, mAdapter.getHeaderView(position, row.header, row), 0);
                row.header.setVisibility(VISIBLE);
            } else if (row.header != null) {
                row.header.setVisibility(GONE);
            }
            return row;
        }
    }
}
