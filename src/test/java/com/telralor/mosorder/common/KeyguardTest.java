package com.telralor.mosorder.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.widget.EditText;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.moscard.MosCardListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job: confirm who you are with the device lock before a member-protected screen (the member cards). */
public class KeyguardTest extends AppTestBase {

    @Test
    public void afterOnePasswordCheckTheDeviceLockConfirmsTheMemberCards() {
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsDeviceSecure(true);
        login();

        // the first time the password is asked, then the device lock is offered instead
        MosCardListActivity cards = openCards();
        views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(PASSWORD);
        ok();
        assertTrue(dialogTexts().contains(cards.getString(R.string.memberpwdauth_a_biometricsauth)));
        tap(dialog().getWindow().getDecorView(), cards.getString(R.string.memberpwdauth_a_enablebioauth));
        assertEquals(1, KeyguardPreferences.getKeyguardStatus(cards));
        assertTrue(texts(cards).contains("6600100000000011"));

        // the next time the device lock is asked, and a confirmed lock shows the cards
        cards = openCards();
        ShadowActivity.IntentForResult prompt = credentialPrompt(cards);
        assertFalse(texts(cards).contains("6600100000000011"));
        shadowOf(cards).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(texts(cards).contains("6600100000000011"));

        // a cancelled lock leaves the screen; logged in again, the member sees the cards
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.mod_card));
        cards = next(home, MosCardListActivity.class);
        shadowOf(cards).receiveResult(credentialPrompt(cards).intent, Activity.RESULT_CANCELED, null);
        assertTrue(cards.isFinishing());
        login();
        tap(home, home.getString(R.string.mod_card));
        assertTrue(texts(next(home, MosCardListActivity.class)).contains("6600100000000011"));
    }

    /** The app started afresh, the member opens their cards from home. */
    private static MosCardListActivity openCards() {
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.mod_card));
        return next(home, MosCardListActivity.class);
    }

    private static ShadowActivity.IntentForResult credentialPrompt(Activity from) {
        ShadowActivity.IntentForResult found = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL.equals(next.intent.getAction())) found = next;
        }
        if (found == null) throw new AssertionError("the device lock was not asked");
        return found;
    }
}
