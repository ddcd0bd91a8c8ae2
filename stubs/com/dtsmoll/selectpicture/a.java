// Stand-in for the picture picker com.dtsmoll.selectpicture, which no registry serves: only the
// members this app calls, under the names it calls them by (its original names are unknown).
package com.dtsmoll.selectpicture;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the gallery ({@link #a(Activity, a_2)}, ACTION_GET_CONTENT) or takes one
 * with the camera ({@link #b(Activity, a_2)}, ACTION_IMAGE_CAPTURE), through an invisible helper
 * fragment that receives the result. The picture is saved as a JPEG file in the app's external
 * pictures folder, cropped when {@link #k(boolean)} is on, and its path is passed to the callback
 * with a status that {@link #e(String)} accepts. Cancelling or a failure passes another status.
 */
public class a {

    /** Result of a pick: {@code status} (test it with {@link #e(String)}), {@code label} the file path. */
    public interface a_2 {
        void a(String status, String label);
    }

    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_CANCEL = "cancel";
    private static final String STATUS_FAIL = "fail";

    private static final String FRAGMENT_TAG = "com.dtsmoll.selectpicture";

    private static String authority;
    private static boolean crop;
    private static int aspectX = 1;
    private static int aspectY = 1;
    private static int outputX;
    private static int outputY;

    /** The FileProvider authority the camera writes its picture through. */
    public static void j(String fileProviderAuthority) {
        authority = fileProviderAuthority;
    }

    /** Whether picked pictures are cropped to the aspect ratio and scaled to the output size. */
    public static void k(boolean cropPicture) {
        crop = cropPicture;
    }

    /** Aspect ratio of the crop, width to height. */
    public static void l(int width, int height) {
        aspectX = width;
        aspectY = height;
    }

    /** Size of the cropped picture, in pixels. */
    public static void m(int outWidth, int outHeight) {
        outputX = outWidth;
        outputY = outHeight;
    }

    /** Picks a picture from the gallery. */
    public static void a(Activity activity, a_2 callback) {
        start(activity, PickFragment.GALLERY, callback);
    }

    /** Takes a picture with the camera. */
    public static void b(Activity activity, a_2 callback) {
        start(activity, PickFragment.CAMERA, callback);
    }

    /** Whether {@code status} means a picture was picked. */
    public static boolean e(String status) {
        return STATUS_SUCCESS.equals(status);
    }

    private static void start(Activity activity, int source, a_2 callback) {
        PickFragment fragment = new PickFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PickFragment.SOURCE, source);
        fragment.setArguments(arguments);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** A new file for a picture in the app's external pictures folder (or its cache folder). */
    private static File newPictureFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The picture at {@code uri} as a file: a copy, or with cropping on, the centre part of the
     * aspect ratio, upright and scaled to the output size.
     */
    private static File savePicture(Context context, Uri uri) throws IOException {
        File file = newPictureFile(context);
        if (!crop) {
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return file;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + uri);
        }
        int targetWidth = outputX > 0 ? outputX : options.outWidth;
        int targetHeight = outputY > 0 ? outputY : options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= targetWidth
                && options.outHeight / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap source;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IOException("cannot decode " + uri);
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation(context, uri));
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        // The largest centred part with the aspect ratio, scaled to the output size.
        int width = source.getWidth();
        int height = source.getHeight();
        float ratio = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : (float) width / height;
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        int scaledWidth = outputX > 0 ? outputX : cropWidth;
        int scaledHeight = outputY > 0 ? outputY : cropHeight;
        Bitmap result = Bitmap.createScaledBitmap(cropped, scaledWidth, scaledHeight, true);
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The clockwise turn that makes the picture upright, from its EXIF orientation. */
    private static int rotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The invisible helper that starts the gallery or camera and receives its result. */
    public static class PickFragment extends Fragment {

        static final String SOURCE = "source";
        static final int GALLERY = 1;
        static final int CAMERA = 2;
        private static final String CAMERA_FILE = "cameraFile";

        a_2 callback;
        private File cameraFile;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                String path = savedInstanceState.getString(CAMERA_FILE);
                cameraFile = path == null ? null : new File(path);
                return;
            }
            int source = getArguments().getInt(SOURCE);
            try {
                if (source == GALLERY) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, GALLERY);
                } else {
                    cameraFile = newPictureFile(getActivity());
                    Uri output = FileProvider.getUriForFile(getActivity(), authority, cameraFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, CAMERA);
                }
            } catch (ActivityNotFoundException | IOException | IllegalArgumentException e) {
                finish(STATUS_FAIL, e.getMessage());
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (cameraFile != null) {
                outState.putString(CAMERA_FILE, cameraFile.getPath());
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) {
                finish(STATUS_CANCEL, null);
                return;
            }
            try {
                if (requestCode == GALLERY) {
                    if (data == null || data.getData() == null) {
                        finish(STATUS_FAIL, null);
                        return;
                    }
                    finish(STATUS_SUCCESS, savePicture(getActivity(), data.getData()).getPath());
                } else if (!crop) {
                    finish(STATUS_SUCCESS, cameraFile.getPath());
                } else {
                    File cropped = savePicture(getActivity(), Uri.fromFile(cameraFile));
                    cameraFile.delete();
                    finish(STATUS_SUCCESS, cropped.getPath());
                }
            } catch (IOException | RuntimeException e) {
                finish(STATUS_FAIL, e.getMessage());
            }
        }

        private void finish(String status, String label) {
            if (callback != null) {
                callback.a(status, label);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
