/*
 * Dagger binding that builds RegistrationService with its no-argument constructor; the false
 * argument marks it as not a singleton, so every get call returns a new instance.
 */
package com.quatenex.patient.registration;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class RegistrationService$$InjectAdapter extends Binding<RegistrationService> implements Provider<RegistrationService> {

    public RegistrationService$$InjectAdapter() {
        super("com.quatenex.patient.registration.RegistrationService", "members/com.quatenex.patient.registration.RegistrationService", false, RegistrationService.class);
    }

    @Override
    public RegistrationService get() {
        RegistrationService result = new RegistrationService();
        return result;

    }
}
