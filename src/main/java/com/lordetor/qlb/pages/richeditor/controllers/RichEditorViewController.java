/*
 * Activity that inflates its layout, finds a rich editor view and two buttons, and attaches a
 * content-change listener to the editor and a click handler to each button. The three lookups are
 * checked in order, so a view missing from the layout throws before any later listener is
 * attached.
 */
package com.lordetor.qlb.pages.richeditor.controllers;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import app.util.Intrinsics;

import app.school.CallbackHandler;


public final class RichEditorViewController extends AppCompatActivity {
    /** Read by the result dispatchers that toast on this screen; never changes. */
    public static int defaultValue;

    public RichEditorView richEditorView;
    public Button submitButton;
    public Button restoreButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492921);

        // These lookups must follow setContentView, since findViewById searches the layout that
        // call inflated.
        this.richEditorView = (RichEditorView) findViewById(2131296904);
        this.submitButton = (Button) findViewById(2131297011);
        this.restoreButton = (Button) findViewById(2131296899);

        RichEditorView richEditor = this.richEditorView;
        if (richEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richEditorView");
            throw null;
        } else {
            richEditor.setOnContentChangeListener(new CallbackHandler(1, this));
            Button submit = this.submitButton;
            if (submit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("submitButton");
                throw null;
            } else {
                // Both buttons get the same handler type, built with 0 here and 1 for restore;
                // that integer is the only difference between the two handlers.
                submit.setOnClickListener(new CallbackAction(this, 0));
                Button restore = this.restoreButton;
                if (restore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("restoreButton");
                    throw null;
                } else {
                    restore.setOnClickListener(new CallbackAction(this, 1));
                }
            }
        }
    }
}
