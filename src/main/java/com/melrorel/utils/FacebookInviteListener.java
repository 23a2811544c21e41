/*
 * Callback interface whose one method receives whether an invite succeeded.
 */
package com.melrorel.utils;

public interface FacebookInviteListener {
    void onInvite(boolean success);
}
