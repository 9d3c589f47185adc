/*
 * Tests the push-message history: the hub marks new messages, the list shows only running
 * messages, and the edit screen deletes the ticked ones. The deletion is proved by opening the
 * history again after the edit screen closes.
 */
package com.telralor.mosorder.member;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telralor.mosorder.R;

import org.junit.Test;

import java.util.List;

/** Job: the push-message history, and deleting messages from it. */
public class MemberPushHistoryTest extends MemberTestBase {

    /**
     * Two of the seeded messages; both must be listed, and the second is the one deleted.
     */
    private static final String WELCOME = "歡迎加入會員！首次線上點餐即可享會員優惠。";
    private static final String NEW_BURGER = "新品米漢堡上市，快來門市嚐鮮。";

    @Test
    public void theRunningMessagesAreListedAndTheTickedOnesDeleted() {
        login();
        MemberActivity hub = start(MemberActivity.class);
        // The hub shows its new-message mark when messages are waiting.
        assertTrue(hub.findViewById(R.id.imgNew).isShown());
        tap(hub, hub.getString(R.string.memberhome_push));
        MemberPushHistoryActivity history = next(hub, MemberPushHistoryActivity.class);
        List<String> shown = texts(history);
        assertTrue(shown.contains(WELCOME));
        assertTrue(shown.contains(NEW_BURGER));
        // A message for an ended campaign is left out of the list.
        assertFalse(shown.contains("夏季冰飲第二杯半價（活動已結束）。"));

        shadowOf(history).clickMenuItem(R.id.edit);
        MemberPushHistoryEditActivity edit = next(history, MemberPushHistoryEditActivity.class);
        // Deleting with nothing ticked only asks the user to choose.
        tap(edit, edit.getString(R.string.pushhistory_b_delete));
        assertTrue(dialogTexts().contains(edit.getString(R.string.pushhistory_a_choose)));
        ok();
        // Tapping a message ticks it for deletion.
        tap(edit, NEW_BURGER);
        tap(edit, edit.getString(R.string.pushhistory_b_delete));
        // The confirmation is formatted with the number ticked, here 1.
        assertTrue(dialogTexts().contains(edit.getString(R.string.pushhistory_a_delete, 1)));
        ok();
        assertTrue(edit.isFinishing());

        // A new history screen reloads the list, so the deletion is seen as it now stands.
        shown = texts(start(MemberPushHistoryActivity.class));
        assertTrue(shown.contains(WELCOME));
        assertFalse(shown.contains(NEW_BURGER));
    }
}
