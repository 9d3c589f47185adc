/*
 * Stand-in for Google Play services' task listener (com.google.android.gms.tasks), part of a host these
 * machines lack.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
