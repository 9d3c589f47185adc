/*
 * Adapts a list of T for a RecyclerView with two extra kinds of row: an empty row that replaces
 * every item while the empty flag is on, and a footer row added after the items while the footer
 * flag is on. getItemCount and getItemViewType work out the rows from those two flags and the list
 * size. onCreateViewHolder picks a holder by type, and onBindViewHolder fills the empty row itself
 * and passes item rows to the subclass's onBindData. The list and flag setters call
 * notifyDataSetChanged; the icon and text setters don't, so set those before setEmpty.
 */
package com.telralor.mosorder.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telralor.mosorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T. While set empty it shows one empty-view row (icon and text) instead
 * of the items; while the footer is on, one footer row follows the items. Subclasses make and fill the
 * item rows.
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative codes for the extra rows keep them apart from TYPE_ITEM, which every item row gets
     * and which setViewHolder receives.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_FOOTER = -2;

    protected Context mContext;
    private final List<T> dataList = new ArrayList<>();
    private boolean empty;
    private boolean footerState;
    private int emptyIcon;
    private String emptyText;

    public RecyclerViewBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindData(RecyclerView.ViewHolder holder, T item, int position);

    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_recycler_footer, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        if (empty) {
            return TYPE_EMPTY;
        }
        // A position past the list can only be the footer, since getItemCount adds at most one row
        // after it. With 3 items and the footer on, position 3 gives TYPE_FOOTER.
        return position < dataList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Empty wins over the footer: while empty the count is 1, whatever the list holds and
        // whether or not the footer is on.
        if (empty) {
            return 1;
        }
        // 3 items give 4 rows with the footer on and 3 without it.
        return dataList.size() + (footerState ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EMPTY:
                return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_recycler_empty, parent, false));
            case TYPE_FOOTER:
                return onCreateFooterItemViewHolder(parent, viewType);
            default:
                return setViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_EMPTY:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                // With no icon set emptyIcon is 0, and with no text emptyText is null, so the row
                // then shows neither.
                emptyViewHolder.mEmptyIcon.setImageResource(emptyIcon);
                emptyViewHolder.mEmptyText.setText(emptyText);
                break;
            case TYPE_FOOTER:
                // Nothing is bound to the footer; it keeps whatever its holder set up when it was
                // made.
                break;
            default:
                onBindData(holder, dataList.get(position), position);
                break;
        }
    }

    public void addAll(List<T> list) {
        // Appends to the current items rather than replacing them; call clear first to replace. A
        // null list throws NullPointerException from ArrayList.addAll.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        // Returns the adapter's own list, not a copy; changing it directly doesn't notify the
        // RecyclerView.
        return dataList;
    }

    public T getData(int position) {
        return dataList.get(position);
    }

    /** While true, only the empty-view row is shown. */
    public void setEmpty(boolean empty) {
        this.empty = empty;
        notifyDataSetChanged();
    }

    public void setEmptyIcon(@DrawableRes int emptyIcon) {
        // Doesn't refresh the list; the new icon shows at the next bind, for example after
        // setEmpty(true).
        this.emptyIcon = emptyIcon;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /** Shows or hides the footer row after the items. */
    public void setFooterState(boolean footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView mFooterText;
        public ProgressBar mProgressBar;

        public FooterViewHolder(View view) {
            super(view);
            mFooterText = view.findViewById(R.id.footer_text);
            mProgressBar = view.findViewById(R.id.footer_progress);
        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView mEmptyIcon;
        TextView mEmptyText;

        EmptyViewHolder(View view) {
            super(view);
            mEmptyIcon = view.findViewById(R.id.empty_icon);
            mEmptyText = view.findViewById(R.id.empty_text);
        }
    }
}
