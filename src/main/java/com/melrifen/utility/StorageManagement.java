package com.melrifen.utility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The bundled database: whether the app's copy exists, and copying it from assets. */
public class StorageManagement {

    public static boolean IsDatabaseExist(String databaseName, Context context) {
        return context.getDatabasePath(databaseName).exists();
    }

    /** Copies the asset of that name to the app's database path, creating its folder. */
    public static void CopyDatabase(String databaseName, Context context) throws IOException {
        File target = context.getDatabasePath(databaseName);
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(databaseName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
