// Stand-in for the maker's report engine (com.g.is): the signed-in user, read from the JSON the
// game hands over (fields userId, isTravel, gender, createTime).
package com.g.is;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class UserInfo {
    private String userId;
    private int isTravel;
    private String gender;
    private String createTime;

    /** The user described by json, or null when json is empty or not a JSON object. */
    public static UserInfo fromJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public int getIsTravel() {
        return isTravel;
    }

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getCreateTime() {
        return createTime;
    }
}
