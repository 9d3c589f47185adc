/*
 * Stand-in for Android-PickerView's options picker (com.bigkoo.pickerview), which no registry serves.
 * A dialog with one wheel of options (or two, the second showing the choices that belong to the first one's
 * current option), a title, and submit and cancel buttons; submit reports the wheels' indices to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * This stub shows the picker as a platform AlertDialog of NumberPicker wheels. The library's
 * picker is by default a panel added to the activity's window rather than a dialog.
 */
public class OptionsPickerView {

    private final OptionsPickerBuilder builder;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final AlertDialog dialog;
    private List<? extends List<?>> options2Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = newWheel(wheels);
        wheel2 = newWheel(wheels);
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (options2Items != null) fill(wheel2, options2Items.get(newVal));
        });
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context)
                .setView(wheels)
                .setPositiveButton(builder.submitText != null ? builder.submitText
                        : builder.context.getString(android.R.string.ok), this::onButton)
                .setNegativeButton(builder.cancelText != null ? builder.cancelText
                        : builder.context.getString(android.R.string.cancel), this::onButton);
        if (builder.titleText != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.titleText);
            title.setGravity(Gravity.CENTER);
            if (builder.titleSize > 0) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.titleSize);
            dialogBuilder.setCustomTitle(title);
        }
        dialog = dialogBuilder.create();
    }

    private NumberPicker newWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setWrapSelectorWheel(false);
        if (builder.contentTextSize > 0) wheel.setTextSize(builder.contentTextSize);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the items on a wheel, the first one chosen; an empty list leaves one blank row at index 0. */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] values = new String[Math.max(items.size(), 1)];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) values[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(0);
    }

    private void onButton(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && builder.listener != null) {
            int option2 = options2Items != null ? wheel2.getValue() : 0;
            // In this stub the third index is always 0, because it has no third wheel. The library
            // can link a third list of options and reports that wheel's choice.
            builder.listener.onOptionsSelect(wheel1.getValue(), option2, 0, dialog.getButton(which));
        }
    }

    public void setPicker(List<?> optionsItems) {
        setPicker(optionsItems, null);
    }

    /** options2Items.get(i) holds the second wheel's choices for option i of the first wheel. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options2Items = options2Items;
        fill(wheel1, options1Items);
        wheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        if (options2Items != null) fill(wheel2, options2Items.get(0));
    }

    public void show() {
        dialog.show();
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.submitColor);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.cancelColor);
    }

    private void style(Button button, Integer color) {
        if (color != null) button.setTextColor(color);
        if (builder.subCalSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.subCalSize);
    }
}
