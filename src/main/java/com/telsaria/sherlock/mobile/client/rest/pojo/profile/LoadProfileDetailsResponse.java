/*
 * Response holding profile details, a nested class with name, email and account name strings.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.profile;

import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

public class LoadProfileDetailsResponse extends BaseResponse {
    public ProfileDetails profile;

    public static class ProfileDetails {
        public String name;
        public String email;
        public String accountName;
    }
}
