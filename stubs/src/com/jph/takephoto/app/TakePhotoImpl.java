/* Stand-in for com.jph.takephoto.app.TakePhotoImpl (TakePhoto 4.x), not served by the registry. There is no camera or gallery
   here: the picture either one hands back is the file named by the system property "takephoto.file" (none: nothing is picked,
   as when the user backs out). It is turned upright, cropped to the crop size, saved to the output uri and compressed. */
package com.jph.takephoto.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class TakePhotoImpl implements TakePhoto {

    static final String PHOTO_FILE = "takephoto.file";

    private final TakePhotoActivity activity;
    private TakePhotoOptions options;
    private CompressConfig compressConfig;

    TakePhotoImpl(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    /**
     * showCompressDialog is ignored here, while the library shows a progress dialog during
     * compression.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    /**
     * A missing or undecodable file just returns, and an IOException is only printed, so the
     * activity hears nothing, unlike the library, which reports takeCancel or takeFail.
     */
    private void pick(Uri outPutUri, CropOptions crop) {
        String source = System.getProperty(PHOTO_FILE);
        if (source == null || !new File(source).isFile()) {
            return;
        }
        try {
            Bitmap bitmap;
            try (FileInputStream in = new FileInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return;
            }
            if (options != null && options.isCorrectImage()) {
                try (FileInputStream in = new FileInputStream(source)) {
                    bitmap = upright(bitmap, new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                }
            }
            bitmap = crop(bitmap, crop.getOutputX(), crop.getOutputY());
            File out = new File(outPutUri.getPath());
            save(bitmap, 100, out);
            final TResult result = new TResult(new TImage(compressConfig == null ? out.getPath() : compress(bitmap, out)));
            // The library hands over the result after the camera or gallery screen returns, but
            // here it is posted to the main thread at once.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.takeSuccess(result);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap upright(Bitmap bitmap, int orientation) {
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The centre part of the picture with the aspect of x:y, scaled to x by y. */
    private static Bitmap crop(Bitmap bitmap, int x, int y) {
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        float scale = Math.max((float) x / bitmap.getWidth(), (float) y / bitmap.getHeight());
        int w = Math.min(bitmap.getWidth(), Math.round(x / scale)), h = Math.min(bitmap.getHeight(), Math.round(y / scale));
        Bitmap part = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(part, x, y, true);
    }

    /** At most maxPixel on its longer side and, lowering the JPEG quality, at most maxSize bytes where it can. */
    private String compress(Bitmap bitmap, File raw) throws IOException {
        float scale = Math.min(1f, (float) compressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        int quality = 100;
        while (quality > 10 && jpeg(bitmap, quality).size() > compressConfig.getMaxSize()) {
            quality -= 10;
        }
        File out = compressConfig.isEnableReserveRaw() ? new File(raw.getParent(), "compress_" + raw.getName()) : raw;
        save(bitmap, quality, out);
        return out.getPath();
    }

    private static ByteArrayOutputStream jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        return bytes;
    }

    private static void save(Bitmap bitmap, int quality, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            jpeg(bitmap, quality).writeTo(out);
        }
    }
}
