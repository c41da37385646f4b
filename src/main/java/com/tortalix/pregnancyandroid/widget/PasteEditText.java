/*
 * Turns the text context menu's paste into a plain-text insert: the first clipboard item is
 * converted to text and replaces the current selection, or goes in at the cursor when nothing is
 * selected. Any other menu item, or a paste with no usable clipboard text, goes to the default
 * handling.
 */
package com.tortalix.pregnancyandroid.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Chat input box. Pasting puts the clipboard's text in as plain text at the cursor, without the
 * styles it was copied with.
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Covers a missing service, an empty clipboard and a clip with no items before
            // getItemAt(0) is read.
            if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                // coerceToText also yields text for items that carry a URI or an intent instead of
                // text.
                CharSequence text = item.coerceToText(getContext());
                if (text != null) {
                    // The selection may be backwards and may be -1; sorting and clamping give,
                    // e.g., a selection from 5 back to 2 the range 2 to 5.
                    int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                    int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
                    // toString drops any spans, so the inserted text carries no styling.
                    getText().replace(start, end, text.toString());
                    return true;
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
