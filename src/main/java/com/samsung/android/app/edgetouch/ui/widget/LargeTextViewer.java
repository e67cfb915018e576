/*
 * Shows a raw text resource in a cancelable dialog whose window fills the screen, with all the
 * text drawn at 80% of normal size. readFile loads the resource's bytes and decodes them with the
 * caller's charset name, and show wraps that string in a span before building the dialog.
 */
package com.samsung.android.app.edgetouch.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.view.Window;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LargeTextViewer {

    public void show(Activity activity, int id, String characterEncoding) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String content = readFile(activity, id, characterEncoding);
        // The span covers the whole string, from 0 to its length, so every character is scaled by
        // 0.8.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(relativeSizeSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog dialog = builder.setMessage(spannableString).
                setCancelable(true).
                create();
        Window window = dialog.getWindow();
        // The window is taken from the created dialog before show, so the match-parent size is set
        // before it is first displayed.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    private String readFile(Context context, int id, String charEncoding) {
        InputStream inputstream = context.getResources().openRawResource(id);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String ret = null;

        int cp;
        try {
            // Bytes are gathered whole before decoding, so a multi-byte character split across
            // reads still decodes correctly.
            while ((cp = inputstream.read()) != -1) {
                byteArrayOutputStream.write(cp);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it is caught below and null is returned.
            ret = new String(byteArrayOutputStream.toByteArray(), charEncoding);
            inputstream.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
