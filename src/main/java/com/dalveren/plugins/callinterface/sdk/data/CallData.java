/*
 * The other party of a call: the business its user belongs to and the user's name.
 */
package com.dalveren.plugins.callinterface.sdk.data;

public class CallData {
    public int userBizId;
    public String userName;
}
