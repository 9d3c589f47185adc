/*
 * Shows a vertical picker over a string array, built on ListView, with the row at index
 * mSelectedBarPosition of the visible window marked by two thin coloured bars. TextAdapter pads
 * the strings with mShownCount blank rows at each end, so the first and last strings can still
 * reach the bar row. Text index i sits at adapter position i + mShownCount, and scrolling so
 * position getFirstPosition(i) is first on screen puts it in the bar row. Scrolls that come to
 * rest and item clicks go through setSelectedPosition, which clamps the index, snaps the list,
 * notifies the listener and refreshes the row colours.
 */
package com.ixletia.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletia.widget.scrollpickerview.R;

public class ScrollPickerView extends ListView {

    /**
     * Rows visible at once; onMeasure and onSizeChanged divide the height by this to get
     * mItemHeight.
     */
    private int mShownCount = 5;
    /**
     * Width in multiples of the text size; a quarter of it times the text size gives the measured
     * row height.
     */
    private int mShownWidth = 7;

    /**
     * Zero-based row within the visible window where the bars are drawn; with the defaults it is
     * the middle of five rows.
     */
    private int mSelectedBarPosition = 2;
    /**
     * Index into textArray, not an adapter position.
     */
    private int mSelectedPosition = 0;
    private int mSelectedColor;
    private int mItemHeight;
    private int mItemWidth;
    private float mDrawableAlpha;
    private float mTextSize;

    /**
     * Thickness in pixels of each of the two bars drawn by dispatchDraw.
     */
    private int selectedBarHeight = 3;

    private Context mContext;
    private Resources resources;

    private String[] textArray;

    private TextAdapter adapter;

    OnPositionChangedListener mOnPositionChangedListener;

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public ScrollPickerView(Context context) {
        this(context,null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.scrollPickerViewStyle);
    }

    public ScrollPickerView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        resources = getResources();
        mDrawableAlpha = 1.0f;
        // Falls back to the scrollPickerViewStyle theme attribute when the XML sets no values.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ScrollPickerView, defStyle, 0);
        mSelectedColor = typedArray.getColor(R.styleable.ScrollPickerView_selectedBar, 0);
        int arrayId = typedArray.getResourceId(R.styleable.ScrollPickerView_pickerTextArray, 0);
        boolean inEditMode = isInEditMode();
        // The layout editor shows a sample list, since no string array resource is read in edit
        // mode.
        if (inEditMode) {
            textArray = new String[] { "2012", "2013", "2014", "2015", "2016", "2017", "2018",
                    "2019", "2020", "2021" };
        } else {
            if (arrayId == 0) {
                textArray = new String[] {};
            } else {
                textArray = resources.getStringArray(arrayId);
            }
        }
        // Read as a pixel size; 16 is used only when no text size is set.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.ScrollPickerView_android_textSize, 16);
        typedArray.recycle();
        // A transparent selector, so the tapped row gets no highlight and only the bars mark the
        // selection.
        this.setSelector(new ColorDrawable(0));
        adapter = new TextAdapter();
        setAdapter(adapter);
        setSelectedPosition(mSelectedPosition);
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only once the list has stopped. It works out which row lies under the bars
                // and snaps to it.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    int pos = view.getFirstVisiblePosition();
                    View itemView = view.getChildAt(0);
                    // When at least half of the top row has scrolled off, the next row counts as
                    // first visible. For example, with mItemHeight 28 and no divider, a top row
                    // whose bottom is at 14 or less moves pos on by one.
                    if (itemView == null || itemView.getBottom() <= mItemHeight / 2 + getDividerHeight()) {
                        pos += 1;
                    }
                    int minSelPos = getFirstPosition(0);
                    int maxSelPos = getFirstPosition(textArray.length - 1);
                    int selPos = 0;
                    // First positions from minSelPos to maxSelPos map to text indexes. Past the
                    // end the last string is chosen, and before the start the index stays 0.
                    if (pos >= minSelPos && pos <= maxSelPos) {
                        selPos = getTextPosition(pos);
                    } else if (pos > minSelPos) {
                        selPos = textArray.length - 1;
                    }
                    setSelectedPosition(selPos, true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the clicked adapter position into a text index by removing the leading
                // padding. Clicks on padding rows are clamped by setSelectedPosition.
                setSelectedPosition(position - mShownCount, true);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w;
        // Recomputes the row height from the real size. For example, with height 500, no padding
        // and divider 2, it is 500 / 5 - 2 = 98.
        mItemHeight = (h - getPaddingTop() - getPaddingBottom()) / mShownCount - getDividerHeight();
    }

    private int getSelectedPositionCenter() {
        return getFirstPosition(mSelectedPosition);
    }

    private int getFirstPosition(int offset) {
        // Adapter position that must be first on screen so text index offset lands in the bar row.
        // With the defaults that is 3 + offset, so the bar row (row 2) shows adapter position
        // offset + 5.
        return (mShownCount - mSelectedBarPosition) + offset;
    }

    private void setSelectedPositionCenter(int pos, boolean smoothScroll) {
        int newPos = getFirstPosition(pos);
        if (smoothScroll) {
            // Posted so the smooth scroll starts after the current layout or touch handling ends.
            post(new SmoothScrollToPositionRunnable(newPos));
        } else {
            setSelection(newPos);
        }
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, false);
    }

    private void setSelectedPosition(int pos, boolean smoothScroll) {
        int oldPos = mSelectedPosition;
        // The upper clamp runs second, so with an empty array pos ends at -1.
        if (pos <= 0) pos = 0;
        if (pos >= textArray.length) pos = textArray.length - 1;
        mSelectedPosition = pos;
        setSelectedPositionCenter(pos, smoothScroll);
        // The listener hears only real changes. A snap back to the same index fires nothing.
        if (mOnPositionChangedListener != null && oldPos != pos) {
            mOnPositionChangedListener.onChanged(ScrollPickerView.this,pos);
        }
        // Rebinding rows recolours the text in the bar row. It is posted so it runs after the jump
        // done by setSelection.
        if (!smoothScroll || oldPos == pos) {
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private int getSelectedBarPosition() {
        return mSelectedBarPosition;
    }

    private int getTextPosition(int centerPos) {
        // Inverse of getFirstPosition: with the defaults, first position 3 + i gives text index i.
        return centerPos + mSelectedBarPosition - mShownCount;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With text size 16, the default width is 112 and the row height 28, and the height is
        // five times 28 plus five dividers.
        int width = (int) (mTextSize * mShownWidth);
        mItemHeight = (int) (mTextSize * (mShownWidth / 4.0f));
        int height = (int) (mItemHeight * mShownCount + getDividerHeight() * mShownCount);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The computed size applies only under AT_MOST. Otherwise the spec size is taken, and the
        // row height is derived from it as in onSizeChanged.
        if (widthMode != MeasureSpec.AT_MOST) width = MeasureSpec.getSize(widthMeasureSpec);
        if (heightMode != MeasureSpec.AT_MOST) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            mItemHeight = (height - getPaddingTop() - getPaddingBottom()) / mShownCount - getDividerHeight();
        }
        mItemWidth = width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int width = mItemWidth;
        // With mItemHeight 28 and divider 2, the bar row runs from top 60 to bottom 88. The bars
        // fill 60 to 63 and 85 to 88.
        int top = (mItemHeight + getDividerHeight()) * mSelectedBarPosition;
        int bottom = (mItemHeight + getDividerHeight()) * (mSelectedBarPosition + 1) - getDividerHeight();

        Drawable drawable = new ColorDrawable(mSelectedColor);
        // mDrawableAlpha runs from 0 to 1 and scales to 0 to 255.
        int alpha = (int) (255 * mDrawableAlpha);
        drawable.setAlpha(alpha);

        drawable.setBounds(new Rect(0, top, width, top + selectedBarHeight));
        drawable.draw(canvas);

        drawable.setBounds(new Rect(0, bottom - selectedBarHeight, width, bottom));
        drawable.draw(canvas);
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setDrawableAlpha(float alpha) {
        // Does not invalidate, so the new alpha shows on the next draw.
        mDrawableAlpha = alpha;
    }

    public String[] getTextArray() {
        return textArray;
    }

    public void setTextArray(String[] strings) {
        // mSelectedPosition is kept as it is. Only the rows are rebound with the new strings.
        textArray = strings;
        adapter.notifyDataSetChanged();
    }

    public void setTextArray(int id) {
        textArray = resources.getStringArray(id);
        adapter.notifyDataSetChanged();
    }

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        this.mOnPositionChangedListener = onPositionChangedListener;
    }

    public void setTextSize(float size) {
        mTextSize = size;
        // Only invalidates, so rows and measurement pick up the new size when they are next bound
        // or measured.
        invalidate();
    }

    public interface OnPositionChangedListener {

        void onChanged(ScrollPickerView picker, int position);
    }

    private class TextAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The real strings plus a blank padding block of mShownCount rows at each end.
            return textArray.length + mShownCount * 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TextView text;
            // A recycled view is reused only if it carries a tag. Otherwise a new TextView is
            // made.
            if (view == null || view.getTag() == null) {
                text = new TextView(mContext);
            } else {
                text = (TextView) view;
            }
            text.setWidth(mItemWidth);
            text.setHeight(mItemHeight);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            // The first and last mShownCount positions are the blank padding rows.
            if (position < mShownCount || position > getCount() - mShownCount - 1) {
                text.setText("");
            } else {
                text.setText(textArray[position - mShownCount]);
            }
            // The row matching mSelectedPosition uses the bar colour and all other rows are gray,
            // so the colours follow whatever mSelectedPosition held at bind time.
            if (position == (mSelectedPosition + mShownCount)) {
                text.setTextColor(mSelectedColor);
            } else {
                text.setTextColor(Color.GRAY);
            }
            return text;
        }
    }

    private class SmoothScrollToPositionRunnable implements Runnable {

        private int position;

        private SmoothScrollToPositionRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Smooth scrolling to the top uses smoothScrollToPositionFromTop on Honeycomb and
            // later. Older platforms jump straight there instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                smoothScrollToPositionFromTop(position, 0);
            } else {
                setSelection(position);
            }
        }
    }
}
