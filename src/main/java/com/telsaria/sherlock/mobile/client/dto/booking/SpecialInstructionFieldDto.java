package com.telsaria.sherlock.mobile.client.dto.booking;

import com.telsaria.sherlock.mobile.client.dto.enums.InstructionParameterType;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * A special instruction the customer can add to a booking. An instruction may ask for a value of
 * parameterType; a preference is one the customer has chosen to apply by default, with
 * preferenceValue as its value.
 */
public class SpecialInstructionFieldDto implements Serializable {
    public UUID id;
    public String name;
    /**
     * Boolean, so the value may be null. The getters read null as false.
     */
    public Boolean preference;
    public String preferenceValue;
    public InstructionParameterType parameterType;
    public Boolean parameterMandatory;
    public List<String> values;

    public UUID getId() {
        return id;
    }

    public boolean isPreference() {
        return Boolean.TRUE.equals(preference);
    }

    public String getPreferenceValue() {
        return preferenceValue;
    }

    public InstructionParameterType getParameterType() {
        return parameterType;
    }

    /**
     * True when the instruction asks for a value.
     */
    public boolean isParameterExists() {
        return parameterType != null;
    }

    /**
     * True when the instruction asks for a value that must be given.
     */
    public boolean isParameterMandatory() {
        // parameterMandatory is ignored without a parameterType, so an instruction that asks for
        // no value is never mandatory.
        return isParameterExists() && Boolean.TRUE.equals(parameterMandatory);
    }
}
