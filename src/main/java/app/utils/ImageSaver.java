package app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps copies of shown images in a private folder of the app, by file name. FrescoUtil saves
 * network images here and prefers these copies afterwards.
 */
public class ImageSaver {

    /**
     * The folder images are saved in and looked up from, unless setDirectoryName says otherwise.
     */
    public static final String SAVE_DIR = "saved_images";

    private Context context;
    private String directoryName = SAVE_DIR;
    private String fileName = "image.png";

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ImageSaver setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    /**
     * Writes the bitmap as PNG under the file name; a failure is logged and leaves no file.
     */
    public void save(Bitmap bitmap) {
        File file = getFile(fileName);
        FileOutputStream mStream = null;
        try {
            mStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, mStream);
        } catch (Exception ex) {
            DebugLog.logE(ex);
            file.delete();
        } finally {
            try {
                if (mStream != null) {
                    mStream.close();
                }
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
        }
    }

    /**
     * The file for that name in the folder, whether it exists or not.
     */
    public File getFile(String name) {
        return new File(context.getDir(directoryName, Context.MODE_PRIVATE), name);
    }
}
