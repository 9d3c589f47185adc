package com.telralor.mosorder.form;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telralor.mosorder.R;
import com.telralor.mosorder.formnew.NoteTextItem;

/**
 * A note under a form section, as formnew.NoteTextItem with one text, which the screen can change.
 */
public class NoteItem extends NoteTextItem {

    public NoteItem(Context context, String note) {
        super(context, note);
    }

    public TextView getLabel() {
        return (TextView) ((ViewGroup) getView().findViewById(R.id.view)).getChildAt(0);
    }
}
