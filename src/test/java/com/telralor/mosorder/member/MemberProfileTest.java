/*
 * Tests the member profile: saving an edited name, a favourite store and a common address;
 * changing the mobile through an SMS check; and the password prompt that returns once the allowed
 * time has passed. Pickers and address forms are separate screens started for a result, and
 * returnResult hands their result back before the profile is saved. Saved values are then read
 * from the server's stored member.
 */
package com.telralor.mosorder.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.order.setting.LookUpAllStoreDialogActivity;

import org.junit.Test;

import java.util.List;

/** Jobs: edit the profile, favourite stores and common delivery addresses; change the mobile number. */
public class MemberProfileTest extends MemberTestBase {

    /**
     * Name, store and address are all set before one save, so the final checks prove a single save
     * carries all three.
     */
    @Test
    public void theProfileIsSavedWithAFavouriteStoreAndACommonAddress() {
        login();
        MemberActivity hub = start(MemberActivity.class);
        tap(hub, hub.getString(R.string.memberhome_profile));
        MemberDataModifyActivity profile = next(hub, MemberDataModifyActivity.class);
        // The profile opens showing the member's mobile number.
        assertTrue(texts(profile).contains("0912345678"));
        type(profile, 1, "王大明");

        // The store field is found by its empty-state hint and opens the store lookup screen.
        tapHint(profile, profile.getString(R.string.memberinfo_p_nostore));
        LookUpAllStoreDialogActivity stores = next(profile, LookUpAllStoreDialogActivity.class);
        List<NumberPicker> wheels = views(dialog().getWindow().getDecorView(), NumberPicker.class);
        // The third wheel is turned to 1 with its listener told, so the store list under it
        // follows as if the user had swiped.
        spin(wheels.get(2), 1);
        ok();
        // The lookup screen's result must be handed back for the profile to show and keep the
        // chosen store.
        returnResult(profile, stores);
        assertTrue(texts(profile).contains("臺北市中山區南京建國店"));

        tapHint(profile, profile.getString(R.string.memberinfo_p_commonaddressempty));
        MemberCommonAddressActivity address = next(profile, MemberCommonAddressActivity.class);
        // Only the number and one other slot are typed; the road saved below is not typed here.
        type(address, 2, "120");
        type(address, 4, "3");
        tap(address, address.getString(R.string.g_ok));
        returnResult(profile, address);

        tap(profile, profile.getString(R.string.g_save));
        // The save dialog appears before the server state is read, so the save has reached the
        // server by then.
        assertTrue(dialogTexts().contains(profile.getString(R.string.g_save_success)));
        ok();
        JsonObject member = server.world().soap.memberById("M000001");
        assertEquals("王大明", member.get("Name").getAsString());
        // The chosen store is kept as its id, S001, in the first favourite slot.
        assertEquals("S001", member.getAsJsonArray("FavorStoreIDs").get(0).getAsString());
        JsonObject saved = member.getAsJsonArray("FavorAddresses").get(0).getAsJsonObject();
        assertEquals("南京東路二段", saved.get("Road").getAsString());
        assertEquals("120", saved.get("No1").getAsString());
        assertTrue(profile.isFinishing());
    }

    /**
     * The mobile changes on the server only after the code is checked, and a wrong code leaves it
     * as it was.
     */
    @Test
    public void theMobileNumberChangesOnlyAfterItsSmsCheck() {
        login();
        MemberActivity hub = start(MemberActivity.class);
        tap(hub, hub.getString(R.string.memberhome_profile));
        MemberDataModifyActivity profile = next(hub, MemberDataModifyActivity.class);
        // The shown mobile number is the entry that opens the update screen.
        tap(profile, ACCOUNT);
        UpdateMobileActivity update = next(profile, UpdateMobileActivity.class);
        // A four-digit number fails the format check before any code is sent.
        type(update, 0, "0912");
        tap(update, update.getString(R.string.updatemobile_b_confirm));
        assertTrue(dialogTexts().contains("手機號碼格式錯誤。"));
        ok();
        type(update, 0, "0987654321");
        tap(update, update.getString(R.string.updatemobile_b_confirm));

        UpdateMobileVerifyActivity verify = next(update, UpdateMobileVerifyActivity.class);
        assertTrue(texts(verify).contains(verify.getString(R.string.verifymobile_footer, "0987654321")));
        type(verify, 0, "111111");
        tap(verify, verify.getString(R.string.verifymobile_b_confirm));
        assertTrue(dialogTexts().contains("驗證碼錯誤，請重新輸入。"));
        ok();
        // A failed code leaves the stored mobile as it was.
        assertEquals(ACCOUNT, server.world().soap.memberById("M000001").get("MobilePhone").getAsString());
        type(verify, 0, "246810");
        tap(verify, verify.getString(R.string.verifymobile_b_confirm));

        assertEquals("0987654321", server.world().soap.memberById("M000001").get("MobilePhone").getAsString());
        // the member area opens, then the token registration that follows goes on to home
        assertEquals("MainActivity", started(verify));
        // started pops the most recent start first, so home, opened last, comes out before the
        // member area.
        assertEquals("MemberActivity", started(verify));
    }

    /**
     * The first profile visit inside the allowed time asks for no password; after the time has
     * passed, the profile stays hidden until the password is given.
     */
    @Test
    public void afterTheSetMinutesTheProfileAsksForThePasswordAgain() {
        MainActivity home = start(MainActivity.class);
        login();
        tap(home, home.getString(R.string.memberhome_title));
        MemberActivity hub = next(home, MemberActivity.class);
        tap(hub, hub.getString(R.string.memberhome_profile));
        // This first visit is closed at once; no dialog proves no password was asked.
        next(hub, MemberDataModifyActivity.class).finish();
        assertNull(dialog());

        // the app's clock is the machine's: the 30 minutes (setting 0050) are let pass by moving their end back
        Preferences.setMosCardListLoginLimitDate(hub, "2000/01/01 00:00");
        // With the stored limit in the past, the same entry now asks for the password.
        tap(hub, hub.getString(R.string.memberhome_profile));
        MemberDataModifyActivity profile = next(hub, MemberDataModifyActivity.class);
        assertTrue(dialogTexts().contains(profile.getString(R.string.memberinfo_a_pwdtitle)));
        // The mobile number stays hidden while the password prompt is open.
        assertFalse(texts(profile).contains(ACCOUNT));
        typeInDialog("wrong123");
        ok();
        assertTrue(dialogTexts().contains("密碼錯誤，請重新輸入。"));
        ok();
        typeInDialog(PASSWORD);
        ok();
        // The right password shows the profile with the mobile number.
        assertTrue(texts(profile).contains(ACCOUNT));
    }
}
