package com.sollevo.inshow;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog for typing a comment message. PostAdapter only declares a field of this type.
 */
public class InputTextMsgDialog extends Dialog {

    public InputTextMsgDialog(Context context) {
        super(context);
    }
}
