// Stand-in for androidx.core's FileProvider: content:// URIs for the app's files. The roots come
// from the paths XML (meta-data "android.support.FILE_PROVIDER_PATHS") of the app's FileProvider
// declaration; getUriForFile gives content://<authority>/<root name>/<path under the root>, and the
// provider opens such a URI's file for the app that was granted it.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        for (Map.Entry<String, File> root : roots(context).entrySet()) {
            String rootPath;
            try {
                rootPath = root.getValue().getCanonicalPath();
            } catch (IOException e) {
                continue;
            }
            // The first matching root in XML order wins here, whereas androidx picks the longest
            // matching root.
            if (path.startsWith(rootPath + File.separator)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(root.getKey())
                        .appendEncodedPath(Uri.encode(path.substring(rootPath.length() + 1), "/"))
                        .build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private static Map<String, File> roots(Context context) {
        Map<String, File> roots = new LinkedHashMap<>();
        try {
            PackageManager pm = context.getPackageManager();
            ProviderInfo[] providers = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                // Uses the first provider declared under this class name and ignores the authority
                // argument, unlike androidx, which reads the paths of the provider with that
                // authority.
                if (!FileProvider.class.getName().equals(info.name)) {
                    continue;
                }
                XmlResourceParser in = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
                if (in == null) {
                    throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
                }
                int type;
                while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                    if (type != XmlPullParser.START_TAG) {
                        continue;
                    }
                    File base = null;
                    // Only these three tags make roots; root-path, external-path,
                    // external-files-path and the other tags androidx accepts are skipped in this
                    // stub.
                    switch (in.getName()) {
                        case "external-cache-path":
                            base = context.getExternalCacheDir();
                            break;
                        case "cache-path":
                            base = context.getCacheDir();
                            break;
                        case "files-path":
                            base = context.getFilesDir();
                            break;
                        default:
                            break;
                    }
                    if (base != null) {
                        String sub = in.getAttributeValue(null, "path");
                        roots.put(in.getAttributeValue(null, "name"), sub == null ? base : new File(base, sub));
                    }
                }
                break;
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS, e);
        }
        return roots;
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String root = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        File base = root == null ? null : roots(getContext()).get(root);
        if (base == null) {
            throw new FileNotFoundException("Unable to find configured root for " + uri);
        }
        String encoded = uri.getEncodedPath().substring(root.length() + 2);
        try {
            File file = new File(base, Uri.decode(encoded)).getCanonicalFile();
            if (!file.getPath().startsWith(base.getCanonicalPath() + File.separator)) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return file;
        } catch (IOException e) {
            throw new FileNotFoundException("Failed to resolve canonical path for " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opens read-only whatever mode is passed, unlike androidx, which honours the mode.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Gives null, whereas androidx answers with a cursor holding the file's display name and
        // size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
