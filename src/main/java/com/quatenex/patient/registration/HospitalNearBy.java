/*
 * Empty subclass of Hospital that gives the HospitalNearBy table its own model type.
 */
package com.quatenex.patient.registration;

public class HospitalNearBy extends Hospital {

}
