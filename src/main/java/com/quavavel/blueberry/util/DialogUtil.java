/*
 * Builds two dialogs: a spinner that stays up until the caller dismisses it, and an upgrade prompt
 * whose button opens the app's store page. For a forced upgrade, the prompt cannot be closed.
 */
package com.quavavel.blueberry.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.quavavel.blueberry.bean.VersionInfo;

public class DialogUtil {

    /**
     * Neither the back key nor an outside touch closes this dialog, so the caller must dismiss it.
     */
    public static Dialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请稍等……");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void upgrade(final Context context, VersionInfo versionInfo) {
        // Nothing is shown when there is no new-version data.
        if (versionInfo == null || versionInfo.getNewVersionInfo() == null) return;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.quavavel.blueberry"));
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(versionInfo.getNewVersionInfo().getTitle())
                .setMessage(versionInfo.getNewVersionInfo().getContent());

        // Only the exact string "1" means forced. Any other value, including null, adds a cancel
        // button that just closes the dialog.
        if (!"1".equals(versionInfo.getNewVersionInfo().getForceUpgrade()))
            builder.setNegativeButton("取消", null);

        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) context.startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The button lookup must follow show(), because AlertDialog creates its buttons when first
        // shown. The replacing View listener bypasses the dialog's own dismiss-on-click.
        if ("1".equals(versionInfo.getNewVersionInfo().getForceUpgrade())) {
            // Forced upgrades keep the dialog open after the button is pressed
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(intent);
                }
            });
            // Together with the missing cancel button, this leaves no button or back key that
            // closes the dialog.
            dialog.setCancelable(false);
        }
    }

}
