package com.telsaria.sherlock.mobile.client.dto;

import java.io.Serializable;

/**
 * Settings the app needs before login: the policy documents, whether the customer must agree to
 * them before going on and whether password recovery may offer a call back.
 */
public class InitialSettingsDto implements Serializable {
    public String termsAndConditionUrl;
    public String privacyPolicyUrl;
    /**
     * Both flags are false unless set, so the agreement step and the call back are off by default.
     */
    public boolean requirePolicyAgreement;
    public boolean passwordRecoveryCallbackEnabled;
}
