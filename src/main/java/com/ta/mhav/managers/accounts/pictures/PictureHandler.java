package com.ta.mhav.managers.accounts.pictures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.ta.mhav.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The account photos, one PNG per id (an mhpid, or mhpid + "temp" while an edit is pending) in
 * the app's private files directory.
 */
public class PictureHandler {

    private final File directory;

    public PictureHandler(Context context) {
        directory = new File(context.getFilesDir(), "pictures");
    }

    private File fileFor(String id) {
        return new File(directory, id + ".png");
    }

    public Bitmap loadPicture(String id) throws NotAcccountPictureFoundException {
        File file = fileFor(id);
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            throw new NotAcccountPictureFoundException("No picture for " + id);
        }
        return bitmap;
    }

    public boolean picureExists(String id) {
        return fileFor(id).isFile();
    }

    public void removePicture(String id) {
        fileFor(id).delete();
    }

    public void savePicture(Bitmap bitmap, String id) {
        // A picture that cannot be written is logged and left missing, so the initials show.
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(fileFor(id))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e("Cannot save the picture for " + id + ": " + e.getMessage());
        }
    }

    /**
     * The largest centred circle of the bitmap, on a transparent square: the avatar shape.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
