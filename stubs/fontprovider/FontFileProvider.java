// Stand-in for a downloadable-fonts provider app (an outside app's font ContentProvider): serves one font family.
package fontprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Answers font queries the way the fonts contract describes: the query "name=DejaVu Sans Mono"
 * gives one row per font of the family, file id 1 being DejaVu Sans Mono regular (read from the
 * class-path resource fonts/DejaVuSansMono.ttf); an unknown name gives a row with
 * RESULT_CODE_FONT_NOT_FOUND, a query without "name=" one with RESULT_CODE_MALFORMED_QUERY, and an
 * empty query no cursor. The font file is opened through content://authority/file/1.
 */
public class FontFileProvider extends ContentProvider {
    private static final String FAMILY = "DejaVu Sans Mono";
    private static final String FILE = "DejaVuSansMono.ttf";
    private static final long FILE_ID = 1;
    private static final String[] COLUMNS = {Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX, Columns.WEIGHT,
            Columns.ITALIC, Columns.RESULT_CODE};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String query = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : "";
        if (query.isEmpty()) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (!query.startsWith("name=")) {
            cursor.addRow(new Object[]{0, 0, 0, 400, 0, Columns.RESULT_CODE_MALFORMED_QUERY});
        } else if (!query.substring("name=".length()).equals(FAMILY)) {
            cursor.addRow(new Object[]{0, 0, 0, 400, 0, Columns.RESULT_CODE_FONT_NOT_FOUND});
        } else {
            cursor.addRow(new Object[]{FILE_ID, FILE_ID, 0, 400, 0, Columns.RESULT_CODE_OK});
        }
        return cursor;
    }

    /** Copies the font out of the class path into the provider's cache once and opens it read-only. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (ContentUris.parseId(uri) != FILE_ID) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(getContext().getCacheDir(), "provided-" + FILE);
        if (!file.exists()) {
            try (InputStream in = FontFileProvider.class.getClassLoader().getResourceAsStream("fonts/" + FILE)) {
                if (in == null) {
                    throw new FileNotFoundException("fonts/" + FILE);
                }
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
