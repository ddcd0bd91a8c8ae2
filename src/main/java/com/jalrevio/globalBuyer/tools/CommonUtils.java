/*
 * Static helpers the screens call directly; apart from the constant date format, invitation marker
 * and link pattern, they share no state. The date checks go through one parser that chooses its
 * pattern by text length. Both countdown entry points go through one timer builder that disables
 * the view and restores it at the end. The uri helpers resolve a path by scheme and then by
 * document authority, ending in one content-resolver query. I/O, hashing and parse failures are
 * logged or swallowed and come back as "", null or false rather than as exceptions.
 */
package com.jalrevio.globalBuyer.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevio.globalBuyer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: keyboard, sizes, locale, texts, dates, files and countdowns.
 */
public class CommonUtils {

    /**
     * Date and time as the server writes them, for example "2020-11-06 08:30:00".
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Marker that the invitation page puts before the code it copies, for example
     * "dyh-wotadaAB12".
     */
    private static final String INVITE_CODE_MARKER = "dyh-wotada";

    private static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s\\u4e00-\\u9fa5，。；！]+");

    //-------------------键盘与尺寸-------------------------

    public static void hideKeyboard(Activity activity) {
        // A null activity returns without effect.
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token still identifies the activity's
        // window for the hide request.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard when it is hidden and hides it when it is shown.
     */
    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With show flags 0 and HIDE_NOT_ALWAYS, the toggle can hide a keyboard opened
            // implicitly but not one that was forced open.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.5 is 7.5,
        // plus 0.5 gives 8.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    //-------------------语言-------------------------

    /**
     * The app locale as the server takes it: "zh_CN", "zh_TW" (Traditional Chinese: Taiwan, Hong
     * Kong, Macau), "ja", or "en" for every other language.
     */
    public static String getLocaleName() {
        // Prefers the application context's configured locale, which can differ from the system
        // default; the default is used only while the application context is not set.
        Locale locale = GlobalBuyersApplication.getContext() != null
                ? GlobalBuyersApplication.getContext().getResources().getConfiguration().locale
                : Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            // Chinese with region TW, HK or MO maps to zh_TW; any other or empty region, for
            // example "SG" or "", maps to zh_CN.
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh_TW";
            }
            return "zh_CN";
        }
        if ("ja".equals(language)) {
            return "ja";
        }
        return "en";
    }

    /**
     * The same locale as a translation language code: "zh", "cht", "jp" or "en".
     */
    public static String getLocaleCode() {
        // Derived from getLocaleName so the two stay in step: a zh-HK locale gives zh_TW and then
        // "cht".
        switch (getLocaleName()) {
            case "zh_CN":
                return "zh";
            case "zh_TW":
                return "cht";
            case "ja":
                return "jp";
            default:
                return "en";
        }
    }

    //-------------------文本-------------------------

    /**
     * The first http(s) link in a pasted text such as "【Taobao】 ... https://m.tb.cn/h.abc 点击链接";
     * the trimmed text itself when it holds none.
     */
    public static String extractUrl(String text) {
        // Null and empty input both give "", never null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        // With no link, the whole text, trimmed, is returned, so the result need not be a URL.
        return text.trim();
    }

    /**
     * The invitation code in the clipboard, the text after the invitation marker; "" when the
     * clipboard holds no such text.
     */
    public static String readClipboardCode(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return "";
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Only the first clip item is read; an empty clip, or an item with no text such as a
        // uri-only item, gives "".
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return "";
        }
        String content = clipData.getItemAt(0).getText().toString();
        // Text before the first occurrence of the marker is ignored and everything after it,
        // trimmed, is returned, so any words after the code stay in the result.
        int index = content.indexOf(INVITE_CODE_MARKER);
        if (index < 0) {
            return "";
        }
        return content.substring(index + INVITE_CODE_MARKER.length()).trim();
    }

    /**
     * Hides the middle of a phone number: "0912345678" gives "091***5678". Numbers shorter than 7
     * digits are returned as they are.
     */
    public static String maskPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Below 7 characters the first three and the last four would overlap, so the text is
        // returned unchanged.
        if (phone.length() < 7) {
            return phone;
        }
        StringBuilder masked = new StringBuilder(phone.substring(0, 3));
        // One star for each character between the first three and the last four: an 11-digit
        // number gets 4 stars.
        for (int i = 3; i < phone.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * True when every field holds text.
     */
    public static boolean areFieldsNonEmpty(EditText... fields) {
        for (EditText field : fields) {
            // A null field, or one holding only whitespace, fails the check; with no fields passed
            // at all the result is true.
            if (field == null || TextUtils.isEmpty(field.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmail(String text) {
        // The emptiness check runs before the pattern, so null gives false.
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Lower-case hex md5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Null is hashed as empty text, so md5(null) equals md5("").
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns each byte into 0..255, so negative bytes print as two
                // hex digits instead of a sign-extended value; 16 digest bytes give 32 characters.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger.error("md5() " + e.getMessage());
            return "";
        }
    }

    /**
     * Shows a formatted price; strikeThrough draws it crossed out, as an original price.
     */
    public static void setPriceText(TextView textView, String price, boolean strikeThrough) {
        textView.setText(price);
        // The flag is ORed in or masked out rather than the whole flags being set, so other paint
        // flags such as anti-aliasing survive, and a reused view loses an earlier strike-through
        // when strikeThrough is false.
        if (strikeThrough) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Shows a text with HTML markup (for example a coloured price).
     */
    @SuppressWarnings("deprecation")
    public static void setHtmlLabel(TextView textView, String html) {
        // Null is shown as empty text instead of being handed to the HTML parser.
        textView.setText(Html.fromHtml(html == null ? "" : html));
    }

    /**
     * The text with each span over its own text: where the span's text occurs in text it is
     * styled there, otherwise it is appended, after a space.
     */
    public static CharSequence buildStyledText(String text, ClickableColorSpan... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (ClickableColorSpan span : spans) {
            String spanText = span.getText();
            if (TextUtils.isEmpty(spanText)) {
                continue;
            }
            // Searches the builder's current text, which already includes span texts appended
            // earlier, and takes only the first occurrence; a span text that appears twice is
            // styled only at its first place.
            int start = builder.toString().indexOf(spanText);
            if (start < 0) {
                // A space is added only when the text so far is non-empty and does not already end
                // in whitespace: "Agree" plus span "Terms" gives "Agree Terms", while an empty
                // text gives just "Terms".
                if (builder.length() > 0 && !Character.isWhitespace(builder.charAt(builder.length() - 1))) {
                    builder.append(' ');
                }
                start = builder.length();
                builder.append(spanText);
            }
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted later at either
            // of its edges.
            builder.setSpan(span, start, start + spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Items of the shop filter spinners: "all" first, then each shop the goods searches return,
     * keyed shopSource (the goods' good_site), spinnerIcon and spinnerTitle.
     */
    public static List<Map<String, Object>> getSpinnerItems(Context context) {
        // The list order is the spinner order, with "all" always at position 0.
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(spinnerItem("all", R.drawable.ic_octopus_all, context.getString(R.string.all_records)));
        items.add(spinnerItem("taobao", CalculateTools.judgeWebsiteIcon("taobao"), context.getString(R.string.taobao)));
        items.add(spinnerItem("ebay", CalculateTools.judgeWebsiteIcon("ebay"), context.getString(R.string.ebay_link)));
        return items;
    }

    private static Map<String, Object> spinnerItem(String shopSource, int icon, String title) {
        Map<String, Object> item = new HashMap<>();
        item.put("shopSource", shopSource);
        item.put("spinnerIcon", icon);
        item.put("spinnerTitle", title);
        return item;
    }

    //-------------------日期-------------------------

    public static String getCurrentTimeString() {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * The timestamp the Taobao and JD open APIs take, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getAPPTime() {
        return getCurrentTimeString();
    }

    /**
     * True while the end date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") has not passed. An entry
     * without an end date, or with one that does not parse, does not expire.
     */
    public static boolean isDateNotPast(String endsAt) {
        Date date = parseDate(endsAt);
        // A null date, whether missing or unparsable, counts as not past; a date-only value parses
        // to midnight at the start of that day, so "2020-11-06" is past from 00:00 that day.
        return date == null || !date.before(new Date());
    }

    /**
     * True when first is later than second; a date that does not parse counts as the earliest.
     */
    public static boolean isLater(String first, String second) {
        Date firstDate = parseDate(first);
        Date secondDate = parseDate(second);
        // The order of checks decides ties: an unparsable first is never later, not even than an
        // unparsable second, while an unparsable second loses to any parsable first.
        if (firstDate == null) {
            return false;
        }
        return secondDate == null || firstDate.after(secondDate);
    }

    private static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Length picks the pattern: text of up to 10 characters ("2020-11-06" is exactly 10)
            // is read as a date alone and anything longer as date and time, so "2020-11-06 08:30"
            // fails the full pattern and gives null.
            if (text.length() <= 10) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
            }
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    //-------------------倒计时-------------------------

    /**
     * Disables view and counts down the seconds on it ("59s", ...) when it is a TextView; at the
     * end it shows its text again and is enabled. The caller cancels the returned timer when its
     * screen closes.
     */
    public static CountDownTimer startCountdown(Context context, int seconds, View view) {
        // Seconds become milliseconds as a long, so 60 gives 60000L without int overflow.
        return countdown(seconds * 1000L, view);
    }

    /**
     * The same countdown for a time in milliseconds.
     */
    public static CountDownTimer createCountdown(Context context, int millis, TextView view) {
        return countdown(millis, view);
    }

    private static CountDownTimer countdown(long millis, final View view) {
        // The text is captured before the first tick overwrites it, so onFinish can put it back;
        // views that are not TextViews get only the enabled toggle.
        final CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        view.setEnabled(false);
        CountDownTimer timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (view instanceof TextView) {
                    ((TextView) view).setText(text);
                }
                // Re-enabling happens only here; a timer cancelled before its end leaves the view
                // disabled and showing its last count.
                view.setEnabled(true);
            }
        };
        timer.start();
        return timer;
    }

    //-------------------动画-------------------------

    public static void fadeIn(View view) {
        // A view already fully visible is left alone, so a repeated call does not restart the fade
        // from transparent.
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) {
            return;
        }
        // Cancels any running fade before alpha and visibility are reset, so the steps below start
        // from a known state.
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // setListener(null) clears a fade-out listener still held by the view's shared animator,
        // so that listener cannot hide the view after this fade.
        view.animate().alpha(1f).setDuration(300).setListener(null);
    }

    public static void fadeOut(final View view) {
        // Views that are already hidden are left alone, so repeated calls do not restart the fade.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Alpha goes back to 1 once the view is hidden, so a later plain
                // setVisibility(VISIBLE) shows the view fully.
                view.setAlpha(1f);
                // The listener is cleared because the view's animator is reused by later
                // animations.
                view.animate().setListener(null);
            }
        });
    }

    //-------------------应用与文件-------------------------

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Draws the view, as laid out on screen, into a bitmap.
     */
    public static Bitmap captureView(View view) {
        // Each side is at least 1 px because createBitmap rejects a zero size; a view not yet laid
        // out gives a blank 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG under external storage "globalBuyers/" and returns its path; null
     * for no bitmap or when it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "globalBuyers");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file name is the current time in milliseconds plus ".jpg".
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 asks for the least lossy JPEG; the try-with-resources closes the stream
            // on every path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            Logger.error("saveBitmap() " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies the file to the path, making its folder when missing; null when it cannot.
     */
    public static File copyFile(File source, String targetPath) {
        File target = new File(targetPath);
        File dir = target.getParentFile();
        // Only a missing parent folder that cannot be created stops the copy; a path with no
        // parent is opened relative to the working directory.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Both streams close on every path, and an existing target file is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks and writes only the bytes actually read, so the last partial
            // buffer adds nothing extra.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return target;
        } catch (IOException e) {
            Logger.error("copyFile() " + e.getMessage());
            return null;
        }
    }

    /**
     * The file path of a picked image's uri (a file uri, a media or document uri); null when it
     * has none.
     */
    public static String getFilePath(Context context, Uri uri) {
        // Delegates entirely to getPath; both names give the same result.
        return getPath(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Picker document uris are resolved by their provider authority; every branch returns, so
        // an unknown authority gives null instead of falling through to the content query below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like "primary:DCIM/a.jpg": only the primary volume maps to a path, the
                // external storage directory plus "/DCIM/a.jpg"; other volumes give null.
                String[] split = documentId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path after its 4-character prefix.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    // Any other id must be numeric and is appended to the public downloads uri; a
                    // non-numeric id gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = documentId.split(":");
                Uri contentUri;
                // Ids look like "image:42": the type picks the media table, so anything other than
                // video or audio is looked up as an image, and the part after the colon is matched
                // as _id.
                switch (split[0]) {
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                    default:
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                }
                // An id with no colon queries _id = "" and so finds no row.
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content uris, such as one from a gallery app, are queried directly for their
            // data column.
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // A provider that does not expose the DATA column gives a negative column index, and the
        // result is then null.
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor; a null cursor is allowed there and is skipped by
        // the check below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            Logger.error("getPath() " + e.getMessage());
        }
        return null;
    }
}
