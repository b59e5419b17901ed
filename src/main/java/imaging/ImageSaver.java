/*
 * Writes images under the app's private files directory. An instance is set up with setDirectory
 * and setFileName, which return it for chaining, and then save is called. Both values must be set
 * first, because a null child name makes the File constructor throw. The static methods instead
 * stream a content Uri into a folder per pack, and an IOException there is only logged.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves images into the app's files dir. The builder form writes a bitmap as PNG to
 * files/<directory>/<fileName>; saveIcon and saveSticker copy a picked image's bytes to
 * files/stickers/<packName>/<name>.png and return the copy's file Uri.
 */
public class ImageSaver {
    private static final String TAG = "ImageSaver";

    private final Context context;
    private String directoryName;
    private String fileName;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ImageSaver setDirectory(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    public void save(Bitmap bitmap) {
        File directory = new File(context.getFilesDir(), directoryName);
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream fails and
        // ends in the catch below.
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(directory, fileName))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Could not save " + fileName, e);
        }
    }

    /**
     * Runs the same copy as saveSticker; only the name differs.
     */
    public static Uri saveIcon(Uri uri, String packName, String name, Context context) {
        return copyToPack(uri, packName, name, context);
    }

    public static Uri saveSticker(Uri uri, String packName, String name, Context context) {
        return copyToPack(uri, packName, name, context);
    }

    private static Uri copyToPack(Uri uri, String packName, String name, Context context) {
        File directory = new File(new File(context.getFilesDir(), "stickers"), packName);
        directory.mkdirs();
        // The name always ends in .png; the source bytes are copied as they are, not re-encoded.
        File file = new File(directory, name + ".png");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB chunks until read returns -1 at end of stream, and writes only the
            // count read, so the last partial chunk adds no padding.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not copy " + uri, e);
        }
        // Built from the target path, so it is returned whether or not the copy completed.
        return Uri.fromFile(file);
    }
}
