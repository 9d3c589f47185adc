package com.telralor.mosorder.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telralor.mosorder.AppTestBase;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The member screens' tests: the moves the member forms need beyond AppTestBase's. */
public abstract class MemberTestBase extends AppTestBase {

    /** The simple name of the screen the activity started last, or null. */
    protected static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Taps the shown, still empty field whose hint is hint (a picker or a slot not set yet). */
    protected static void tapHint(Activity activity, String hint) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && view.getText().length() == 0 && hint.contentEquals(view.getHint())) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no empty field \"" + hint + "\" in " + texts(activity));
    }

    /** Chooses item which of the list dialog showing now. */
    protected static void choose(int which) {
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        idle();
    }

    /** Types text into the field of the dialog showing now (a password prompt). */
    protected static void typeInDialog(String text) {
        Dialog dialog = dialog();
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
    }

    /** Turns a picker wheel to value as a user's swipe does (its listener hears of it). */
    protected static void spin(NumberPicker picker, int value) {
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    protected static void returnResult(Activity to, Activity from) {
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }
}
