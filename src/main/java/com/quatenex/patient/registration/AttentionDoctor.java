package com.quatenex.patient.registration;

/**
 * A doctor the user follows, kept in a table of its own.
 */
public class AttentionDoctor extends Doctor {

    public AttentionDoctor() {
    }

    public AttentionDoctor(Doctor doctor) {
        super(doctor);
    }
}
