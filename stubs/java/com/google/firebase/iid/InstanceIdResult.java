/*
 * Stand-in for Firebase Instance ID's result (com.google.firebase.iid), part of a host these machines lack.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
