package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The user agreement shown before first use.
 */
public class AgreementEntity implements Serializable {
    public String title;

    /**
     * Returns null only for null input.
     */
    public static AgreementEntity createAgreementEntityFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        AgreementEntity agreement = new AgreementEntity();
        try {
            agreement.title = jsonObject.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return agreement;
    }
}
