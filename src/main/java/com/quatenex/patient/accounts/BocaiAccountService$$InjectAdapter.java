/*
 * Dagger binding that supplies BocaiAccountService through its no-argument constructor; the false
 * flag makes it unscoped, so each get() builds a new instance.
 */
package com.quatenex.patient.accounts;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class BocaiAccountService$$InjectAdapter extends Binding<BocaiAccountService> implements Provider<BocaiAccountService> {

  public BocaiAccountService$$InjectAdapter() {
    super("com.quatenex.patient.accounts.BocaiAccountService", "members/com.quatenex.patient.accounts.BocaiAccountService", false, BocaiAccountService.class);
  }

  @Override public BocaiAccountService get() {
    BocaiAccountService result = new BocaiAccountService();
    return result;
  }
}
