/*
 * Dagger hook that fills RegistrationService's static bocaiService field. attach must run before
 * inject, because inject reads the binding that attach looked up from the linker.
 */
package com.quatenex.patient.registration;

import com.quatenex.patient.BocaiService;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Injects static fields.
 */
public final class RegistrationService$$StaticInjection extends StaticInjection {
    private Binding<BocaiService> bocaiService;

    @Override
    public void attach(Linker linker) {
        // The key is the fully qualified BocaiService name, and RegistrationService is given as
        // the class that needs it.
        bocaiService = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", RegistrationService.class, getClass().getClassLoader());
    }

    @Override
    public void inject() {
        RegistrationService.bocaiService = bocaiService.get();
    }
}
