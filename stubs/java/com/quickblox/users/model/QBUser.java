/* Stand-in for the QuickBlox SDK's user: the fields the app sets and reads, from and to JSON. */
package com.quickblox.users.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class QBUser implements Serializable {

    private Integer id;
    private String login;
    private String password;
    private String email;
    private String fullName;
    private String facebookId;
    private String customData;
    private Date createdAt;

    public QBUser() {
    }

    public QBUser(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public QBUser(String login, String password, String email) {
        this(login, password);
        this.email = email;
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /** Reads the "user" object of a reply. */
    public static QBUser fromJson(JSONObject json) throws JSONException {
        QBUser user = new QBUser();
        user.id = json.getInt("id");
        user.login = json.isNull("login") ? null : json.optString("login");
        user.email = json.isNull("email") ? null : json.optString("email");
        user.fullName = json.isNull("full_name") ? null : json.optString("full_name");
        user.facebookId = json.isNull("facebook_id") ? null : json.optString("facebook_id");
        user.customData = json.isNull("custom_data") ? null : json.optString("custom_data");
        if (!json.isNull("created_at")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                user.createdAt = format.parse(json.getString("created_at"));
            } catch (ParseException e) {
                throw new JSONException("created_at: " + e.getMessage());
            }
        }
        return user;
    }

    @Override
    public String toString() {
        return "QBUser{id=" + id + ", login=" + login + ", email=" + email + ", fullName=" + fullName + "}";
    }
}
