/*
 * It is Serializable so it can be stored in a file. There are no setters, so Gson fills id and
 * email from JSON by field name.
 */
package de.cymelix.mytrashmobile.models;

import java.io.Serializable;

/**
 * The signed-in user, as the server's JSON gives it.
 */
public class UserCredentials implements Serializable {

    private String id;
    private String email;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
