// Stand-in for libpag (org.libpag.PAGFile): the native PAG decoder isn't available, so a file is
// just the asset it was loaded from; Load answers null when the asset can't be read, as the real
// loader does.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream in = manager.open(fileName)) {
            // Any non-empty asset passes; libpag gives null for non-PAG data.
            return in.read() >= 0 ? new PAGFile("assets://" + fileName) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public String path() {
        return path;
    }
}
