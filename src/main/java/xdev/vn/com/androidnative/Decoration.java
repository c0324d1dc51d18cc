/*
 * Shows up to six optional drawables on a notification's RemoteViews, slot by slot: the
 * constructor fixes which view id each slot index uses, and ActiveDecoration fills the slots whose
 * names resolve to a drawable of this package.
 */
package xdev.vn.com.androidnative;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

public class Decoration {
    private int[] mapping;

    public Decoration(int topLeftId, int topCenterId, int topRightId, int bottomLeftId, int bottomCenterId, int bottomRightId) {
        this.mapping = new int[]{topLeftId, topCenterId, topRightId, bottomLeftId, bottomCenterId, bottomRightId};
    }

    /**
     * Entry i goes to mapping[i], so decorationData may hold at most six entries; null, empty,
     * blank or unresolved names leave that view as the layout defines it.
     */
    public void ActiveDecoration(Context ctx, RemoteViews rv, String[] decorationData) {
        Resources resources = ctx.getResources();
        for (int i = 0; i < decorationData.length; i++) {
            String name = decorationData[i];
            if (name != null && name.length() > 0) {
                String trimmedName = name.trim();
                int id = resources.getIdentifier(trimmedName, "drawable", ctx.getPackageName());
                if (id > 0) {
                    rv.setImageViewResource(this.mapping[i], id);
                    rv.setViewVisibility(this.mapping[i], View.VISIBLE);
                }
            }
        }
    }
}
