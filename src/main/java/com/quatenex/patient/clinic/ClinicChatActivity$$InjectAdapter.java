/*
 * Supplies ClinicChatActivity instances to the Dagger object graph and fills their injected
 * members. attach must run first: it asks the Linker for the Gson binding and for the members-only
 * binding of ChatActivity. getDependencies then reports both as members-injection dependencies so
 * the graph can link them. get builds the activity with its no-arg constructor and runs
 * injectMembers. That sets the gson field and passes the same object to the ChatActivity binding,
 * so inherited fields are injected too.
 */
package com.quatenex.patient.clinic;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Helper class to inject dependencies for {@code ClinicChatActivity}.
 */
public final class ClinicChatActivity$$InjectAdapter extends Binding<ClinicChatActivity>
    implements Provider<ClinicChatActivity>, MembersInjector<ClinicChatActivity> {
  private Binding<Gson> gson;
  private Binding<ChatActivity> supertype;

  public ClinicChatActivity$$InjectAdapter() {
    super("com.quatenex.patient.clinic.ClinicChatActivity", "members/com.quatenex.patient.clinic.ClinicChatActivity", false, ClinicChatActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ClinicChatActivity.class, getClass().getClassLoader());
    supertype = (Binding<ChatActivity>) linker.requestBinding("members/com.easemob.chatuidemo.activity.ChatActivity", ClinicChatActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gson);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClinicChatActivity get() {
    ClinicChatActivity result = new ClinicChatActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClinicChatActivity object) {
    // Needs attach to have run, or gson and supertype are still null here.
    object.gson = gson.get();
    supertype.injectMembers(object);
  }
}
