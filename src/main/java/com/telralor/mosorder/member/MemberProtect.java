package com.telralor.mosorder.member;

/**
 * A screen that shows member data only after the member confirms their password (or the device lock);
 * MemberProtectHelper drives it.
 */
public interface MemberProtect {

    /** Asks for the confirmation, usually through MemberProtectHelper.showMemberConfirmDialog. */
    void showConfirmDialog();

    /** Hides the protected data until it is confirmed again. */
    void clearData();

    /** Loads and shows the protected data after a confirmation. */
    void refreshData();

    /** The member declined the confirmation. */
    void onProtectCancel();

    /** Checks the typed password with the server (MemberProtectHelper.CheckMemberPasswordRequestListener). */
    void performCheckMemberPasswordRequest(String password);
}
