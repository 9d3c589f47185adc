/*
 * Form row pairing a title with a tappable picker text, plus helpers that open selection dialogs
 * and write the chosen value back into that text. Constructors chain to the one-argument form,
 * which stores the context both per item and in a static used by numberPickerView; the other
 * overloads differ only in padding, hint, initial text and compound icons. Callers either use
 * initPicker for a built-in number-wheel dialog, or use setOnPickerClickListener and open
 * showListPicker themselves; both set the picker's single click listener, so the later call wins.
 */
package com.telralor.mosorder.form;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.wishmobile.wmacommonkit.widget.HideKeyboardUtil;

import java.util.List;

public class PickerItem extends FormView.ItemView {
    LinearLayout layout = getView().findViewById(R.id.layout);
    TextView titleText = getView().findViewById(R.id.title_text);
    TextView picker = getView().findViewById(R.id.picker_text);
    /**
     * Static, so the public static numberPickerView uses the context of the most recently
     * constructed item.
     */
    static Context context;
    /**
     * Per-item context used by every dialog this instance opens, unaffected by later
     * constructions.
     */
    private final Context itemContext;

    public PickerItem(Context context) {
        super(context);
        // Overwrites the shared context used by the public numberPickerView.
        this.context = context;
        this.itemContext = context;
    }

    /**
     * The title gets padding_8 on its left edge only; the hint shows while the picker text is
     * empty.
     */
    public PickerItem(Context context, CharSequence title, CharSequence hint) {
        this(context);
        titleText.setText(title);
        titleText.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8), 0, 0, 0);
        picker.setHint(hint);
    }

    /**
     * Unlike the delegated constructor, clears the title padding and uses padding_8 as the gap to
     * the left icon instead; pickerHint becomes the picker's actual text, not its hint.
     */
    public PickerItem(Context context, int leftCompoundDrawable, CharSequence title, CharSequence hint, CharSequence pickerHint) {
        this(context, title, hint);
        titleText.setPadding(0, 0, 0, 0);
        titleText.setCompoundDrawablesWithIntrinsicBounds(leftCompoundDrawable, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
        picker.setText(pickerHint);
    }

    public PickerItem(Context context, int title, int hint) {
        this(context);
        titleText.setText(title);
        titleText.setPadding(0, 0, 0, 0);
        picker.setHint(hint);
    }

    public PickerItem(Context context, int title, String hint) {
        this(context);
        titleText.setText(title);
        titleText.setPadding(0, 0, 0, 0);
        picker.setHint(hint);
    }

    /**
     * String title with a trailing picker icon: the picker's own padding is removed and padding_8
     * separates its text from the right-hand drawable.
     */
    public PickerItem(Context context, String title, int compoundDrawable) {
        this(context);
        titleText.setText(title);
        titleText.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8), 0, 0, 0);
        picker.setPadding(0, 0, 0, 0);
        picker.setCompoundDrawablesWithIntrinsicBounds(0, 0, compoundDrawable, 0);
        picker.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public PickerItem(Context context, int leftCompoundDrawable, int title, int hint) {
        this(context, title, hint);
        titleText.setPadding(0, 0, 0, 0);
        titleText.setCompoundDrawablesWithIntrinsicBounds(leftCompoundDrawable, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public PickerItem(Context context, int leftCompoundDrawable, int title, String hint) {
        this(context, title, hint);
        titleText.setPadding(0, 0, 0, 0);
        titleText.setCompoundDrawablesWithIntrinsicBounds(leftCompoundDrawable, 0, 0, 0);
        titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public PickerItem(Context context, int title, String hint, CharSequence pickerText) {
        this(context);
        titleText.setText(title);
        titleText.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8), 0, 0, 0);
        picker.setHint(hint);
        picker.setText(pickerText);
    }

    /**
     * Here hint is set as the picker's text rather than its hint, next to a right-hand icon.
     */
    public PickerItem(Context context, int title, String hint, int compoundDrawable) {
        this(context);
        titleText.setText(title);
        titleText.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8), 0, 0, 0);
        picker.setText(hint);
        picker.setCompoundDrawablesWithIntrinsicBounds(0, 0, compoundDrawable, 0);
        picker.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    /**
     * Adds a right-hand picker icon on top of the left-icon layout, zeroing the picker padding as
     * the String-title variant does.
     */
    public PickerItem(Context context, int leftCompoundDrawable, int title, int hint, int compoundDrawable) {
        this(context, leftCompoundDrawable, title, hint);
        picker.setPadding(0, 0, 0, 0);
        picker.setCompoundDrawablesWithIntrinsicBounds(0, 0, compoundDrawable, 0);
        picker.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    public PickerItem(Context context, int leftCompoundDrawable, int title, String hint, int compoundDrawable) {
        this(context, leftCompoundDrawable, title, hint);
        picker.setPadding(0, 0, 0, 0);
        picker.setCompoundDrawablesWithIntrinsicBounds(0, 0, compoundDrawable, 0);
        picker.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    }

    /**
     * Reads the static context, so at least one PickerItem must have been constructed first.
     */
    public static View numberPickerView(String[] displayedValues) {
        return numberPickerView(context, displayedValues);
    }

    /**
     * Maps wheel positions 0 to length-1 onto the given strings: {"S","M","L"} gives values 0 to
     * 2, with 2 shown as "L". Wrapping is off, so scrolling stops at both ends, and the wheel
     * always starts on the first entry.
     */
    private static View numberPickerView(Context context, String[] displayedValues) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = layoutInflater.inflate(R.layout.view_number_picker, null);
        NumberPicker npPicker = content.findViewById(R.id.number_picker);
        npPicker.setWrapSelectorWheel(false);
        npPicker.setDisplayedValues(displayedValues);
        npPicker.setMaxValue(displayedValues.length - 1);
        npPicker.setMinValue(0);
        npPicker.setValue(0);
        return content;
    }

    /**
     * With showDefault the picker shows the first value, which needs a non-empty array; otherwise
     * it stays blank until a choice is confirmed.
     */
    public void initPicker(final String[] displayedValues, boolean showDefault) {
        if (showDefault)
            getPicker().setText(displayedValues[0]);
        else getPicker().setText("");

        getPicker().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh wheel is built on each tap, so it opens at index 0 rather than at the
                // value currently shown.
                View content = numberPickerView(itemContext, displayedValues);
                NumberPicker npPicker = content.findViewById(R.id.number_picker);
                AlertDialog.Builder builder = new AlertDialog.Builder(itemContext);
                // The dialog title repeats the row title; with cancelling disabled and no negative
                // button, OK is the only way to close it.
                builder.setTitle(titleText.getText())
                        .setView(content)
                        .setPositiveButton(itemContext.getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // getValue is an index into displayedValues, so the chosen string
                                // is copied into the picker text.
                                getPicker().setText(displayedValues[npPicker.getValue()]);
                            }
                        })
                        .setCancelable(false);

                AlertDialog dialog = builder.show();
                // No message is set on this builder, so the lookup may find nothing; the null
                // check keeps that case from crashing.
                TextView textView = dialog.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setGravity(Gravity.CENTER);
                }

                dialog.show();
            }
        });
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getPicker() {
        return picker;
    }

    /**
     * Opens a two-level options picker where p2Items.get(i) holds the second-column choices for
     * p1Items.get(i), and listener receives the chosen indexes on OK. The picker text is not
     * updated here; that is left to the listener. Returns this for chaining.
     */
    public PickerItem showListPicker(String title, List<String> p1Items, List<List<String>> p2Items, OnOptionsSelectListener listener) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(itemContext, listener).setTitleText(title)
                .setSubmitText(itemContext.getString(R.string.g_ok))
                .setCancelText(itemContext.getString(R.string.g_cancel))
                .setSubmitColor(itemContext.getResources().getColor(R.color.dark_gray))
                .setCancelColor(itemContext.getResources().getColor(R.color.light_gray))
                .setContentTextSize(itemContext.getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                .build();
        pickerView.setPicker(p1Items, p2Items);
        pickerView.show();
        return PickerItem.this;
    }


    /**
     * Each tap first hides the soft keyboard, which casts itemContext to Activity, so the item
     * must be built with an Activity context or the tap throws ClassCastException. A null listener
     * makes taps do nothing; either way this replaces any listener initPicker set.
     */
    public void setOnPickerClickListener(OnPickerClickListener listener) {
        picker.setOnClickListener(view -> {
            if (listener != null) {
                HideKeyboardUtil.hideSoftKeyboard((Activity) itemContext);
                listener.onPickerClick();
            }
        });
    }

    public interface OnPickerClickListener {
        void onPickerClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_picker_item;
    }
}
