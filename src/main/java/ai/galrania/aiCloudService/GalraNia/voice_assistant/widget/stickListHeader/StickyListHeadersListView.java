package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.stickListHeader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that pins the header of its first visible row at the top. The header comes from the
 * StickyListHeadersAdapter; when the header id of the first visible row changes, the header is
 * rebuilt and the listener is told. Touches on the pinned header go to the header.
 */
public class StickyListHeadersListView extends ListView {

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    private StickyListHeadersAdapter mAdapter;
    private View mHeader;
    private Long mHeaderId;
    private boolean mAreHeadersSticky = true;
    private boolean mDrawingListUnderStickyHeader = true;
    private OnScrollListener mOnScrollListener;
    private OnStickyHeaderChangedListener mOnStickyHeaderChangedListener;
    private boolean mHeaderTouched;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(new OnScrollListener() {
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

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener l) {
        mOnStickyHeaderChangedListener = l;
    }

    public void setAreHeadersSticky(boolean sticky) {
        mAreHeadersSticky = sticky;
        invalidate();
    }

    public void setDrawingListUnderStickyHeader(boolean under) {
        mDrawingListUnderStickyHeader = under;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        clearHeader();
        super.setAdapter(adapter);
    }

    /** Drops the pinned header, so the next update builds it again. */
    public void clearHeader() {
        mHeader = null;
        mHeaderId = null;
        invalidate();
    }

    /** Pins the header of the row at position, when its header id differs from the pinned one. */
    public void updateHeader(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        long id = mAdapter.getHeaderId(position);
        if (mHeaderId != null && mHeaderId == id) {
            return;
        }
        mHeaderId = id;
        mHeader = mAdapter.getHeaderView(position, mHeader, this);
        layoutHeader();
        if (mOnStickyHeaderChangedListener != null) {
            mOnStickyHeaderChangedListener.onStickyHeaderChanged(this, mHeader, position, id);
        }
        invalidate();
    }

    private void layoutHeader() {
        if (mHeader == null || getWidth() == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeader.layout(0, 0, width, mHeader.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int top = mHeader != null && !mDrawingListUnderStickyHeader ? mHeader.getHeight() : 0;
        canvas.save();
        canvas.clipRect(0, top, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restore();
        if (mAreHeadersSticky && mHeader != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), 0);
            mHeader.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mHeaderTouched = mAreHeadersSticky && mHeader != null && ev.getY() < mHeader.getBottom();
        }
        if (mHeaderTouched && mHeader != null) {
            MotionEvent e = MotionEvent.obtain(ev);
            e.offsetLocation(-getPaddingLeft(), 0);
            boolean handled = mHeader.dispatchTouchEvent(e);
            e.recycle();
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }
}
