/*
 * Tells the injector to build UploadService with its no-argument constructor, with no instance
 * fields to inject.
 */
package com.quatenex.patient;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class UploadService$$InjectAdapter extends Binding<UploadService> implements Provider<UploadService> {

  public UploadService$$InjectAdapter() {
    // The false flag means UploadService is not a singleton, so each get() creates a new instance.
    super("com.quatenex.patient.UploadService", "members/com.quatenex.patient.UploadService", false, UploadService.class);
  }

  @Override
  public UploadService get() {
    UploadService result = new UploadService();
    return result;
  }
}
