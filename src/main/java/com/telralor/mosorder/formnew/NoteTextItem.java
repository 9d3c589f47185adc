/*
 * Stacks note lines as TextViews in one LinearLayout. The lines come from a single string, a list
 * of strings, or a list with one text colour shared by every line.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

import java.util.List;

public class NoteTextItem extends FormView.ItemView {

  @BindView(R.id.view)
  LinearLayout view;
  private Context context;

  public NoteTextItem(Context context) {
    super(context);
    this.context = context;
    ButterKnife.bind(this, getView());
  }

  public NoteTextItem(Context context, String notetext) {
    this(context);
    add(notetext);
  }

  public NoteTextItem(Context context, List<String> noteList) {
    this(context);
    // Lines are appended in list order; an empty list adds nothing to the container.
    for(int i = 0; i < noteList.size(); i++) {
      add(noteList.get(i));
    }
  }

  public NoteTextItem(Context context, List<String> noteList, int color) {
    this(context);
    for(int i = 0; i < noteList.size(); i++) {
      add(noteList.get(i), color);
    }
  }

  /**
   * color is a colour value passed straight to setTextColor, not a resource id, so callers must
   * resolve colour resources first.
   */
  private void add(String note, int color) {
    TextView textView = new TextView(context);
    textView.setTextColor(color);
    textView.setText(note);
    view.addView(textView);
  }

  /**
   * Without a colour, the TextView keeps the default text appearance from the context's theme.
   */
  private void add(String note) {
    TextView textView = new TextView(context);
    textView.setText(note);
    view.addView(textView);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_notetext_item;
  }
}
