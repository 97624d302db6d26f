package app.dialog;

import com.sec.android.app.hwmoduletest.R;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController.RecycleListView;

import app.fingerprint.test.MultiLayoutAdapter;

import appcompat.AlertController;
import appcompat.AlertDialog;
import appcompat.AlertParams;
import appcompat.ListClickListener;

import entries.Entry;

import java.util.HashMap;

/**
 * Only the Context constructor stores AlertParams in params, so create() is valid only on builders
 * made that way. With either other constructor the cast in create() throws ClassCastException.
 */
public final class AlertDialogBuilder {
    public final Object params; // AlertParams, HashMap or Entry array, depending on the constructor
    public int themeResId;

    public AlertDialogBuilder(int themeResId) {
        this.params = new HashMap<>();
        this.themeResId = themeResId;
    }

    public AlertDialogBuilder(Context context) {
        // This resolved theme is stored as themeResId and passed to the AlertDialog in create().
        // AlertParams gets a context wrapped in the theme resolved again from it.
        int themeResId = AlertDialog.resolveDialogTheme(context, 0);
        ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context,
                AlertDialog.resolveDialogTheme(context, themeResId));
        this.params = new AlertParams(wrappedContext);
        this.themeResId = themeResId;
    }

    public AlertDialogBuilder(int method, Entry[] selfTests) {
        this.themeResId = method;
        this.params = selfTests;
    }

    public AlertDialog create() {
        AlertParams params = (AlertParams) this.params;
        AlertDialog dialog = new AlertDialog(params.context, this.themeResId);
        AlertController controller = dialog.controller;

        // A custom title view takes the place of both title and icon, so neither is applied when
        // params.view is set.
        if (params.view != null) {
            controller.customTitleView = params.view;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleTv = controller.titleView;
                // titleView may not exist yet. The title is still kept in controller.title.
                if (titleTv != null) {
                    titleTv.setText(title);
                }
            }

            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                // iconId is cleared so the drawable set here is the only icon source left on the
                // controller.
                controller.iconId = 0;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(icon);
                }
            }

        }

        if (params.adapter != null) {
            int resource = controller.listLayout;
            // The list is inflated with no parent, so no parent layout params apply to it.
            RecycleListView listView = (RecycleListView) params.inflater.inflate(resource, null);

            int layout = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.multiChoiceItemLayout;

            ListAdapter adapter = (params.adapter != null) ? params.adapter :
                    new MultiLayoutAdapter(params.context, layout, android.R.id.text1, null);

            controller.adapter = adapter;
            // checkedItem is copied whether or not the list is single-choice.
            controller.checkedItem = params.checkedItem;

            if (params.onItemClickListener != null) {
                listView.setOnItemClickListener(new ListClickListener(params, controller));
            }

            // Only single-choice lists get a choice mode. Multi-choice lists keep the ListView
            // default.
            if (params.isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            controller.listView = listView;
        }

        // These four settings ignore params. The dialog is always cancelable, even by touching
        // outside it, and any cancel or dismiss listener is cleared.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);

        DialogInterface.OnKeyListener onKeyListener = params.onKeyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }

        return dialog;
    }
}
