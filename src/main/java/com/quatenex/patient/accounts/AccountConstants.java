/*
 * Holds the account type string, the same value as AccountBaseActivity.ACCOUNT_TYPE.
 */
package com.quatenex.patient.accounts;

public interface  AccountConstants {
    public static final String ACCOUNT_TYPE = "com.quatenex.patient";
}
