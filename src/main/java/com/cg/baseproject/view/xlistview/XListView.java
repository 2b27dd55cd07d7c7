// XListView: a ListView with its own pull-to-refresh header
// (list position 0) and a load-more footer.
package com.cg.baseproject.view.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeno.equation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The header text starts at height 0 and grows as the user pulls down. A footer tap or a scroll to
 * the end loads more. Any change in the adapter's data ends a refresh or a load-more.
 */
public class XListView extends ListView {
    /** Finger travel per pixel of header growth. */
    private static final float PULL_RATIO = 1.8f;

    /**
     * The id set with the listener is passed back, so one listener can serve several lists.
     */
    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private final TextView mHeaderText;
    private final TextView mFooterText;
    /** Header height at which a release refreshes, and the height kept while refreshing. */
    private final int mHeaderHeight;
    private IXListViewListener mListener;
    private int mId;
    private boolean mPullLoadEnable;
    /**
     * Keeps a second load-more from starting while one is pending; a data change or
     * setPullLoadEnable clears it.
     */
    private boolean mLoading;
    /**
     * True from startRefresh until the next data change; meanwhile a released pull snaps back to
     * full height.
     */
    private boolean mRefreshing;
    /**
     * The header's current height as a float, so fractional steps add up: three 1 px moves give
     * about 1.67 px.
     */
    private float mPull;
    /**
     * NaN means no touch is being tracked.
     */
    private float mLastY = Float.NaN;
    /**
     * Lets onScroll tell a user scroll apart from calls caused by layout.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Null until the first setRefreshTime; after that the header adds a last-updated line.
     */
    private String mRefreshTime;
    /**
     * Kept so the observer can be removed when the adapter is replaced.
     */
    private ListAdapter mAdapter;

    // Any data change ends a refresh or a load-more, so each can fire again.
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderText = header.findViewById(R.id.xlistview_header_text);
        // Read from the layout before it is set to 0, so the header text's layout_height must be a
        // fixed size.
        mHeaderHeight = mHeaderText.getLayoutParams().height;
        setHeaderHeight(0);
        // Added in the constructor, so it always comes before any setAdapter. It is not selectable
        // and has no data object.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterText = footer.findViewById(R.id.xlistview_footer_text);
        // The footer stays hidden until setPullLoadEnable(true).
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Only a user scroll that shows the footer of a list taller than the screen loads
                // more; short lists load through a footer tap.
                if (mScrollState != SCROLL_STATE_IDLE && mPull == 0 && first + visible >= total
                        && canScrollVertically(-1)) {
                    startLoadMore();
                }
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    /**
     * Clearing mLoading here means an unfinished load-more can't block the next one.
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mLoading = false;
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime() {
        mRefreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        // Redraws the header with the new time while keeping the refreshing text, if a refresh is
        // running.
        setHeaderStatus(mRefreshing ? "正在刷新..." : "下拉刷新");
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Removing the observer from the old adapter stops its changes from ending this list's
        // states.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, which don't move when the list lays out again under the finger.
        float y = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The DOWN may have gone to a child (the footer), so the first MOVE starts the track.
                float dy = Float.isNaN(mLastY) ? 0 : y - mLastY;
                mLastY = y;
                // Applies only while the header row is first: a downward move, or any move once a
                // pull has started, so moving up shrinks the header again.
                if (getFirstVisiblePosition() == 0 && (dy > 0 || mPull > 0)) {
                    // With mPull 0, a 36 px move gives 20; a following -50 px move gives max(0, 20
                    // - 27.8) = 0.
                    mPull = Math.max(0, mPull + dy / PULL_RATIO);
                    setHeaderHeight((int) mPull);
                    // Keeps the growing header pinned to the top.
                    setSelection(0);
                    if (!mRefreshing) {
                        // If mHeaderHeight is 60, a pull of 61 shows the release text.
                        setHeaderStatus(mPull > mHeaderHeight ? "松开刷新" : "下拉刷新");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = Float.NaN;
                // CANCEL never refreshes; it only collapses the header below.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPull > mHeaderHeight) {
                    startRefresh();
                } else if (mPull > 0) {
                    mPull = mRefreshing ? mHeaderHeight : 0;
                    setHeaderHeight((int) mPull);
                }
                break;
        }
        // super still receives every event, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        mPull = mHeaderHeight;
        setHeaderHeight(mHeaderHeight);
        setHeaderStatus("正在刷新...");
        if (mListener != null) {
            // The listener runs before mRefreshing is set.
            mListener.onRefresh(mId);
        }
        // Set after the listener, which empties the list at once: only the answer ends the refresh.
        mRefreshing = true;
    }

    private void startLoadMore() {
        // A disabled footer or a load already running makes both the scroll trigger and the tap do
        // nothing.
        if (!mPullLoadEnable || mLoading) {
            return;
        }
        mLoading = true;
        mFooterText.setText("加载中...");
        if (mListener != null) {
            mListener.onLoadMore(mId);
        }
    }

    private void onDataChanged() {
        // Any data change ends these states, whatever caused it.
        if (mRefreshing) {
            mRefreshing = false;
            mPull = 0;
            setHeaderHeight(0);
            // Called after mRefreshing is cleared, so the header goes back to the pull text.
            setRefreshTime();
        }
        if (mLoading) {
            mLoading = false;
            mFooterText.setText("查看更多");
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderText.getLayoutParams();
        // The height takes effect through setLayoutParams, which asks for a new layout.
        lp.height = height;
        mHeaderText.setLayoutParams(lp);
    }

    private void setHeaderStatus(String status) {
        // A second line is added only after a refresh time exists.
        mHeaderText.setText(mRefreshTime == null ? status : status + "\n最近更新: " + mRefreshTime);
    }
}
