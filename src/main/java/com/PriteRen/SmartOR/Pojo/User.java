/*
 * A user account row with a name, an AES-encoded password and a position, exposed through getters
 * only.
 */
package com.PriteRen.SmartOR.Pojo;

/**
 * 用户 (table user)
 */
public class User {

    private Integer id;

    private String name;

    /** AES-encoded password */
    private String password;

    /** admin, nurse or doctor */
    private String position;

    public User() {
    }

    /**
     * Builds a user that carries only a name, used as the lookup key when finding a user by name.
     */
    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPosition() {
        return position;
    }
}
