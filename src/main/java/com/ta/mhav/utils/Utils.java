package com.ta.mhav.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Static helpers shared by the screens: fragment tags, the soft keyboard, alert dialogs, date
 * display, text watchers and the cipher behind AppPreference's stored secrets.
 */
public class Utils {

    /**
     * Server dates ("MM/dd/yyyy hh:mm a") and how dateFormate shows them.
     */
    private static final String SERVER_DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm a";
    private static final String DISPLAY_DATE_TIME_FORMAT = "MMM d, yyyy h:mm a";

    /**
     * The tag and back-stack name of a fragment. It depends on the class alone, so a new instance
     * finds one already added (findFragmentByTag(getTagForFragment(new PinCodeFragment()))).
     */
    public static String getTagForFragment(Fragment fragment) {
        return fragment.getClass().getName();
    }

    /**
     * Hides the soft keyboard. The view may be null (a destroyed fragment view), and then the
     * focused view or the window is used; a null activity does nothing.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        IBinder token = null;
        if (view != null) {
            token = view.getWindowToken();
        }
        if (token == null && activity.getCurrentFocus() != null) {
            token = activity.getCurrentFocus().getWindowToken();
        }
        if (token == null && activity.getWindow() != null) {
            token = activity.getWindow().getDecorView().getWindowToken();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (token != null && imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Shows the soft keyboard for the view, or for the focused view inside it when it is a
     * layout. Does nothing when the activity or the view is null.
     */
    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        View target = view.findFocus();
        if (target == null) {
            target = view;
            target.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void errorMessage(Activity activity, String message) {
        errorMessage(activity, message, "Error");
    }

    public static void errorMessage(Activity activity, String message, String title) {
        showAlert(activity, SweetAlertDialog.ERROR_TYPE, title, message);
    }

    public static void warningMessage(Activity activity, String message) {
        showAlert(activity, SweetAlertDialog.WARNING_TYPE, "Warning", message);
    }

    /**
     * Callers run from broadcast receivers, so a missing or finishing activity shows nothing.
     */
    private static void showAlert(Activity activity, int type, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(activity, type);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setConfirmText("OK");
        dialog.show();
    }

    /**
     * Formats a server date ("MM/dd/yyyy hh:mm a") for display. Returns the input unchanged when
     * it does not parse, and "" for null.
     */
    public static String dateFormate(String date) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat parser = new SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.US);
            parser.setLenient(false);
            Date parsed = parser.parse(date.trim());
            return new SimpleDateFormat(DISPLAY_DATE_TIME_FORMAT, Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static void addTextWatchers(TextWatcher watcher, EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
    }

    public static void removeTextWatchers(TextWatcher watcher, EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.removeTextChangedListener(watcher);
        }
    }

    /**
     * An AES key derived from the secret alone, so the same secret gives the same key on every
     * run and stored values read back after a restart.
     */
    public static SecretKey generateKey(String secret) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(Charset.forName("UTF-8")));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    public static byte[] encodeFile(SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] decodeFile(SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
