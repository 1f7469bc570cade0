/*
 * Saves an edited bitmap as a JPEG under a ProfilePictures folder on external storage. Depending
 * on a slot code kept in the camclick preferences, it also stores the image as a Base64 PNG string
 * in the Images preferences. The static context field is set on each save call and read by the
 * folder helpers, so save must set it before building the path. For the p1 slot it also marks the
 * DateStatus preferences fresh and finishes the editor activity. On success the bitmap is recycled
 * before save returns, so callers must not use it afterwards.
 */
package com.drabevan.photoeditor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.drabevan.photoeditor.EditorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SaveToStorageUtil {

    /**
     * Context from the most recent save call; getFolderPath depends on it.
     */
    static Context con;


    public static String save(Bitmap bm, String imgName, Context context) {

        con = context;

        // For example, imgName FinalImg.jpg gives the external storage root, then the package
        // name, then ProfilePictures, then FinalImg.jpg.
        String pathName = getFolderPath() + "/" + imgName;

        Log.i("SaveToStorage", "Path: " + pathName);
        try {

            FileOutputStream out = new FileOutputStream(pathName);

            // Writes at quality 100 and closes the stream before any preference work, so if a
            // later step throws, the file stays on disk but save returns null.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            // 0 closes the editor afterwards, 1 and 2 keep it open
            int status = 1;

            // Selects the preference slot the image is stored in
            SharedPreferences that = con.getSharedPreferences("camclick", Context.MODE_PRIVATE);
            // With the empty default, nothing below matches: the JPEG is written, no preference
            // slot changes, status stays 1 and the editor stays open.
            String values = that.getString("values", "");

            // Digits 0 to 5 write imageprofile and img1 to img5. AN0 to AN5 write ANimageprofile
            // and ANimg1 to ANimg5 and set status 2. p1 writes imgp1 and sets status 0. Each
            // branch commits synchronously before continuing.
            if (values.equals("0")) {

                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("imageprofile", img1str);
                ed2.commit();

            } else if (values.equals("1")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("img1", img1str);
                ed2.commit();
            } else if (values.equals("2")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("img2", img1str);
                ed2.commit();
            } else if (values.equals("3")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("img3", img1str);
                ed2.commit();
            } else if (values.equals("4")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("img4", img1str);
                ed2.commit();
            } else if (values.equals("5")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("img5", img1str);
                ed2.commit();
            } else if (values.equals("AN0")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("ANimageprofile", img1str);
                ed2.commit();
                status = 2;
            } else if (values.equals("AN1")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("ANimg1", img1str);
                ed2.commit();
                status = 2;
            } else if (values.equals("AN2")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("ANimg2", img1str);
                ed2.commit();
                status = 2;
            } else if (values.equals("AN3")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("ANimg3", img1str);
                ed2.commit();
                status = 2;
            } else if (values.equals("AN4")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("ANimg4", img1str);
                ed2.commit();
                status = 2;
            } else if (values.equals("AN5")) {
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("ANimg5", img1str);
                ed2.commit();
                status = 2;
            } else if (values.equals("p1")) {
                status = 0;
                String img1str = BitMapToString(bm);
                SharedPreferences abc = con.getSharedPreferences("Images", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed2 = abc.edit();
                ed2.putString("imgp1", img1str);
                ed2.commit();
            }

            // Reached only with status 0, that is, after a p1 save.
            if (status == 0) {


                SharedPreferences gds = con.getSharedPreferences("DateStatus", Context.MODE_PRIVATE);
                SharedPreferences.Editor ems = gds.edit();
                ems.putString("status", "fresh");
                ems.apply();

                // Finishes the editor through a static reference held by EditorActivity.
                EditorActivity.eaact.finish();

            }


            try {
                // Frees the bitmap's pixels; in every matched branch BitMapToString has already
                // recycled it.
                bm.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a path that cannot be opened for writing, returns null instead
            // of a path.
            return null;
        }
        // Reached only when no step above threw; otherwise null is returned.
        return pathName;
    }

    private static String getFolderPath() {
        String MAIN_FOLDER = "ProfilePictures";
        File mainFolder = checkPath(Environment.getExternalStorageDirectory(), con.getPackageName());
        File subFolder = checkPath(mainFolder, MAIN_FOLDER);
        return subFolder.getPath();
    }

    /**
     * mkdir creates only the last level, which is why getFolderPath creates the package folder
     * before ProfilePictures.
     */
    private static File checkPath(File lvl1, String lvl2) {
        File path = new File(lvl1, lvl2);

        if (!path.exists()) {
            path.mkdir();
        }
        return path;
    }


    public static String save(Bitmap bm, Context context) {
        // The name is fixed, so each call writes to the same FinalImg.jpg and replaces the
        // previous image.
        String imgName = generateImageName();

        return save(bm, imgName, context);
    }

    public static String generateImageName() {
        return "FinalImg" + ".jpg";
    }

    public static String BitMapToString(Bitmap bitmap) {

        ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ByteStream);

        try {
            // Recycles the bitmap once its bytes are in the stream, so the caller's bitmap is
            // unusable after this.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT wraps the output into lines.
        String temp = Base64.encodeToString(ByteStream.toByteArray(), Base64.DEFAULT);

        return temp;
    }
}
