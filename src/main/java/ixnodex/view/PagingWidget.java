/*
 * A row of page-indicator dots: setup builds one ImageView per page, and onPaging marks the dot
 * for a page as selected and records that page as current.
 */
package ixnodex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ixnodex.actvity.R;

public class PagingWidget extends LinearLayout {
    private int currentPage;
    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public PagingWidget(Context context) {
        super(context);
    }

    public PagingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Any existing dots are replaced, and every dot after the first gets margin as its left gap,
     * so 3 pages with margin 8 give two gaps of 8. No dot is selected until onPaging runs.
     */
    public void setup(int pageCount, int margin) {
        this.pageCount = pageCount;
        currentPage = 0;
        removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView img = new ImageView(getContext());
            img.setBackgroundResource(R.drawable.img_page);
            img.setId(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = margin;
            }
            addView(img, lp);
        }
    }

    public void onPaging(int page) {
        // A page at or beyond the child count is ignored, leaving the selection and currentPage
        // unchanged.
        if (page < getChildCount()) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            getChildAt(page).setSelected(true);
            currentPage = page;
        }

    }
}
