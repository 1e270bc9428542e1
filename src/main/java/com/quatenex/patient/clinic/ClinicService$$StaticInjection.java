/*
 * Fills ClinicService's two static fields. attach must run first: it asks the Linker for the
 * BocaiService and Gson bindings and names ClinicService as the requester. inject then copies each
 * binding's get() result into its static field. Calling inject before attach would fail, because
 * both bindings are still null.
 */
package com.quatenex.patient.clinic;

import com.google.gson.Gson;
import com.quatenex.patient.BocaiService;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Lets Dagger inject the static fields of ClinicService.
 */
public final class ClinicService$$StaticInjection extends StaticInjection {
    private Binding<BocaiService> bocaiService;
    private Binding<Gson> gson;

    public ClinicService$$StaticInjection() {
    }

    @Override
    public void attach(Linker linker) {
        bocaiService = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", ClinicService.class, getClass().getClassLoader());
        gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ClinicService.class, getClass().getClassLoader());
    }

    @Override
    public void inject() {
        ClinicService.bocaiService = bocaiService.get();
        ClinicService.gson = gson.get();
    }
}
