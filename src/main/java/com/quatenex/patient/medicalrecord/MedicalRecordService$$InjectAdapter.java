package com.quatenex.patient.medicalrecord;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<MedicalRecordService>} implementation which satisfies
 * Dagger's infrastructure requirements, including:
 *
 * <ul>
 * <li>Creating new instances via {@code MedicalRecordService()}
 * </ul>
 */
public final class MedicalRecordService$$InjectAdapter extends Binding<MedicalRecordService> implements Provider<MedicalRecordService> {

  /**
   * Keys the binding by class name and by a members key. The false flag means not a singleton, so
   * each get() builds a new instance.
   */
  public MedicalRecordService$$InjectAdapter() {
    super("com.quatenex.patient.medicalrecord.MedicalRecordService", "members/com.quatenex.patient.medicalrecord.MedicalRecordService", false, MedicalRecordService.class);
  }

  /**
   * Returns a new instance of {@code MedicalRecordService}.
   */
  @Override
  public MedicalRecordService get() {
    // No members are set here. The static bocaiService is filled by the static injection class.
    MedicalRecordService result = new MedicalRecordService();
    return result;
  }

}
