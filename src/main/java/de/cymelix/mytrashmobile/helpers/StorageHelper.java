/*
 * Deserializes a single object from an app-private file named by the key.
 */
package de.cymelix.mytrashmobile.helpers;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * StorageHelper reads objects serialized into the app's private files.
 */
public class StorageHelper {

    /**
     * A missing file throws an IOException. Try-with-resources closes the stream either way, and
     * callers must cast the returned object.
     */
    public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            return in.readObject();
        }
    }
}
