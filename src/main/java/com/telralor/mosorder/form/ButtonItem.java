package com.telralor.mosorder.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

/**
 * A form's button row: a notice label above a main (top) button and an optional second (bottom)
 * button; more buttons can be added below, then a tip line. The top button starts disabled until its screen enables it.
 */
public class ButtonItem extends FormView.ItemView {
    LinearLayout layout = getView().findViewById(R.id.button_layout);
    TextView labelText = getView().findViewById(R.id.label_text);
    Button topButton = getView().findViewById(R.id.top_button);
    Button bottomButton = getView().findViewById(R.id.bottom_button);
    TextView tipText = getView().findViewById(R.id.tip_text);

    public ButtonItem(Context context, @StringRes int topTitle) {
        super(context);
        topButton.setText(topTitle);
        topButton.setEnabled(false);
        bottomButton.setVisibility(View.GONE);
    }

    public ButtonItem(Context context, @StringRes int topTitle, @StringRes int bottomTitle) {
        this(context, topTitle);
        bottomButton.setText(bottomTitle);
        bottomButton.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a button with the given title and click listener at the end of the row.
     */
    public void addButton(String title, View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setText(title);
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getLabelTextView() {
        return labelText;
    }

    public Button getTopButton() {
        return topButton;
    }

    public Button getBottomButton() {
        return bottomButton;
    }

    /** A hint below the buttons, hidden until a screen shows it. */
    public TextView getTip() {
        return tipText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_button_item;
    }
}
