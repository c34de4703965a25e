/*
 * Resolves a content provider by its authority, reads its path XML meta-data and maps each
 * files-path or cache-path entry's name to a canonical folder under the app's files or cache
 * directory. Other tags are skipped. belongsTo is the prefix test for whether a canonical file
 * path lies inside one of those roots.
 */
package iptv.files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** The roots of the app's FileProvider, read from the paths resource that the manifest gives it. */
public final class PathStrategy {
    public final String authority;
    /**
     * Raw map from entry name to canonical File; a repeated name keeps the last entry.
     */
    public final HashMap roots = new HashMap();

    private PathStrategy(String authority) {
        this.authority = authority;
    }

    public static PathStrategy of(Context context, String authority) {
        PathStrategy strategy = new PathStrategy(authority);
        PackageManager packageManager = context.getPackageManager();
        // Null when no provider is registered for the authority; GET_META_DATA makes the meta-data
        // available to loadXmlMetaData.
        ProviderInfo info = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try (XmlResourceParser parser = info.loadXmlMetaData(packageManager, "android.support.FILE_PROVIDER_PATHS")) {
            for (int type; (type = parser.next()) != XmlPullParser.END_DOCUMENT; ) {
                // Only start tags named files-path or cache-path yield a base; end tags, text and
                // other elements yield null and are skipped.
                File base = type != XmlPullParser.START_TAG ? null
                        : "files-path".equals(parser.getName()) ? context.getFilesDir()
                        : "cache-path".equals(parser.getName()) ? context.getCacheDir() : null;
                if (base != null) {
                    String path = parser.getAttributeValue(null, "path");
                    strategy.roots.put(parser.getAttributeValue(null, "name"),
                            (path == null ? base : new File(base, path)).getCanonicalFile());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // Unreadable or malformed XML surfaces as IllegalArgumentException, like a missing
            // provider.
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return strategy;
    }

    /** Whether the file path lies in the root path. */
    public static boolean belongsTo(String filePath, String rootPath) {
        // Adding the slash keeps sibling names apart: root /cache/up owns /cache/up and
        // /cache/up/x but not /cache/updates; a root that already ends in / is used as it is.
        return filePath.equals(rootPath) || filePath.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
    }
}
