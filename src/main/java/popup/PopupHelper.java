/*
 * Shows a menu popup anchored to a view, creating it lazily and choosing a cascading or a standard
 * popup by screen size. ensurePopup builds the popup once and copies the helper's settings into
 * it. showAt positions and shows it, optionally adding offsets and a touch-sized epicenter around
 * the given point. dismiss closes the popup and drops the reference, so settings changed later
 * take effect on the next popup.
 */
package popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

import viewcompat.ViewCache;
import viewcompat.ViewLayoutHelper;

public class PopupHelper {
    public final Context context;
    public final AnchorCallback anchorCallback;
    public View anchorView;
    public final boolean showOverflow;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public MenuPopup popup;
    public PopupWindow.OnDismissListener dismissListener;
    /**
     * Copied into the popup only when ensurePopup creates it; changing it later affects the next
     * popup, not the current one.
     */
    public int gravity = Gravity.START;
    public boolean overlapAnchor;
    /**
     * One listener instance, shared with every popup this helper builds.
     */
    public final TouchListener scrollListener = new TouchListener(this);

    public DismissClickListener itemListener;

    public PopupHelper(int popupStyleAttr, int popupStyleRes, Context context, View anchorView,
            AnchorCallback anchorCallback, boolean showOverflow) {
        this.context = context;
        this.anchorCallback = anchorCallback;
        this.anchorView = anchorView;
        this.showOverflow = showOverflow;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    /** Creates the popup on first use and returns it. */
    public final MenuPopup ensurePopup()
    {
        if(popup == null) {
            Context loContext = context;
            WindowManager wm = ((WindowManager)loContext.getSystemService(Context.WINDOW_SERVICE));
            Display display = wm.getDefaultDisplay();
            Point p = new Point();
            DisplayUtils.getSize(display,p);
            // Using the smaller side makes the same choice in portrait and in landscape.
            int smallerSide = Math.min(p.x, p.y);
            // Smallest screen side from which the cascading popup is used
            int cascadingMinWidth = loContext.getResources().getDimensionPixelSize(2131099670);

            MenuPopup item;
            // Example: if the dimension resolves to 600 px, a 1080x2340 screen (smaller side 1080)
            // gets the cascading popup, and a 480x800 screen (smaller side 480) gets the standard
            // one.
            if (smallerSide >= cascadingMinWidth) {
                item = new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleRes, showOverflow);
            } else {
                item = new StandardMenuPopup(popupStyleAttr, popupStyleRes, context, anchorView, anchorCallback,
                        showOverflow);
            }

            MenuPopup li = item;
            // The CascadingMenuPopup constructor is not given anchorCallback, so it is set here
            // for both kinds of popup.
            li.setAnchorCallback(anchorCallback);
            li.setTouchListener(scrollListener);
            li.setAnchorView(anchorView);
            li.setItemClickListener(itemListener);
            li.setOverlapAnchor(overlapAnchor);
            li.setGravity(gravity);
            popup = li;
        }
        return popup;
    }

    public final boolean isShowing()
    {
        // False when no popup has been built yet or after dismiss.
        return popup != null && popup.isShowing();
    }

    public void dismiss()
    {
        // The visible popup is closed and the reference dropped, so the next ensurePopup builds a
        // new popup that picks up the current settings.
        MenuPopup shown = popup;
        popup = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        // The listener fires on every dismiss call, even when nothing was showing.
        if(dismissListener != null){
            dismissListener.onDismiss();
        }
    }

    public final void showAt(int xPosition, int yPosition, boolean useOffsets, boolean overlapAnchor)
    {
        int xOffset;
        int yOffset;
        // A popup from an earlier show is reused unless dismiss has cleared it.
        ensurePopup();
        // The overlapAnchor argument sets modality here; it is separate from the overlapAnchor
        // field applied in ensurePopup.
        popup.setModal(overlapAnchor);
        // When useOffsets is false, the popup keeps whatever offsets and epicenter were last set
        // on it.
        if(useOffsets){
            int hgr = gravity;
            View anchorView = this.anchorView;
            // Reading the cache makes sure its class is initialised
            WeakHashMap localWeakHashMap = ViewCache.cache;
            // Right-aligned gravity: shift the popup left by the anchor's width
            if((Gravity.getAbsoluteGravity(hgr, ViewLayoutHelper.getLayoutDirection(anchorView)) & 7) == 5) {
                // Example: an xPosition of 300 with a 120 px wide anchor gives an xOffset of 180.
                xPosition -= this.anchorView.getWidth();
            }
            xOffset = xPosition;
            yOffset = yPosition;

            popup.setHorizontalOffset(xOffset);
            popup.setVerticalOffset(yOffset);
            Resources resources = this.context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            float touchTargetSize = 48.0F;
            float density = displayMetrics.density;
            float touchTargetSizeInPixels = touchTargetSize * density;
            // Example: density 2.0 gives 96 px and a radius of 48, so offsets (100, 200) give
            // epicenter bounds (52, 152, 148, 248).
            int radius = (int) (touchTargetSizeInPixels / 2.0F);
            popup.epicenterBounds = new Rect(xOffset - radius, yOffset - radius, xOffset + radius, yOffset + radius);
        }

        popup.show();
    }
}
