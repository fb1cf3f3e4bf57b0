/*
 * Holds six int role-status codes, from DEFAULT as 0 up to ENTERSCENE as 5.
 */
package com.caltebex.sdk.manager.cons;

public class RoleStatus {
    public static final int DEFAULT = 0;
    public static final int CREATE = 1;
    public static final int LOGIN = 2;
    public static final int LOGOUT = 3;
    public static final int LEVELUP = 4;
    public static final int ENTERSCENE = 5;
}
