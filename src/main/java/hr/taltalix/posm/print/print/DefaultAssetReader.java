/*
 * Reads a whole asset file as UTF-8 text; an AssetManager is required at construction.
 */
package hr.taltalix.posm.print.print;

import android.content.res.AssetManager;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static com.google.common.base.Preconditions.checkNotNull;

public class DefaultAssetReader implements AssetReader {

    private final AssetManager assetManager;

    public DefaultAssetReader(AssetManager assetManager) {
        this.assetManager = checkNotNull(assetManager);
    }

    @Override
    public String readFileContents(String filename) throws IOException {
        // try-with-resources closes the stream even when reading fails; a missing asset surfaces
        // as the IOException from open.
        try (InputStream stream = assetManager.open(filename)) {
            return IOUtils.toString(stream, StandardCharsets.UTF_8);
        }
    }
}
