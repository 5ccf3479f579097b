// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID, not reachable
// here): the push token FirebaseInstanceId gives.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
