/*
 * Holds the file names shared by code that writes and reads stored objects.
 */
package de.cymelix.mytrashmobile.helpers;

/**
 * Names of the files that StorageHelper reads.
 */
public class StorageNamesHelper {
    public static final String USER_CREDENTIALS = "userCredentials";
}
