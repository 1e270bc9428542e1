/*
 * Dagger provider for ClinicService. get() returns a fresh instance from the no-argument
 * constructor on every call. The constructor registers the provide and members keys, with the
 * singleton flag off.
 */
package com.quatenex.patient.clinic;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Dagger binding that creates ClinicService instances.
 */
public final class ClinicService$$InjectAdapter extends Binding<ClinicService> implements Provider<ClinicService> {
    public ClinicService$$InjectAdapter() {
        super("com.quatenex.patient.clinic.ClinicService", "members/com.quatenex.patient.clinic.ClinicService", false, ClinicService.class);
    }

    @Override
    public ClinicService get() {
        ClinicService result = new ClinicService();
        return result;
    }
}
