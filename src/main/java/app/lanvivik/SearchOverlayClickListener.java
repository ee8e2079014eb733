/*
 * A single click listener class shared by the search overlay's controls, with kind choosing the
 * action. Kinds 0 to 5 dismiss the overlay, load the next user page, turn user searching off, turn
 * it on, submit the search, or toggle the school-only scope, and any other kind clears the search.
 * Each branch acts on the overlay captured at construction. The clear branch also posts a
 * SearchFocusRunnable of kind 0 so that focus and the keyboard return once the field is emptied.
 */
package app.lanvivik;

import android.view.View;

import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;

import app.util.Intrinsics;

public final class SearchOverlayClickListener implements View.OnClickListener {
    public final int kind;
    public final LanvivikSearchOverlayView overlay;

    public SearchOverlayClickListener(LanvivikSearchOverlayView overlay, int kind) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LanvivikSearchOverlayView overlay = this.overlay;
        switch (this.kind) {
            case 0:
                int i = LanvivikSearchOverlayView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.dismiss(null);
                return;
            case 1:
                int i2 = LanvivikSearchOverlayView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                // Loads the page after the current one, so userPage 3 requests page 4.
                overlay.searchUsers(overlay.userPage + 1);
                return;
            case 2:
                int i3 = LanvivikSearchOverlayView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.setSearchingUsers(false);
                return;
            case 3:
                int i4 = LanvivikSearchOverlayView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.setSearchingUsers(true);
                return;
            case 4:
                int i5 = LanvivikSearchOverlayView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.submitSearch();
                return;
            case 5:
                int i6 = LanvivikSearchOverlayView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                // setSchoolOnly receives the opposite of the button's current selection. The
                // callback and the code after it read isSelected again, so they see whatever state
                // setSchoolOnly left.
                View view2 = overlay.schoolOnlyButton;
                overlay.setSchoolOnly(!view2.isSelected());
                kotlin.jvm.functions.Function1 callback = overlay.schoolScopeChanged;
                if (callback != null) {
                    callback.invoke(view2.isSelected());
                }
                // Results are refreshed only if a search has already run. They are then reset and,
                // when the keyword is not empty, reloaded from page 1 under the new scope.
                if (overlay.hasSearched) {
                    overlay.resetUserResults();
                    if (overlay.getSearchKeyword().length() > 0) {
                        overlay.searchUsers(1);
                        return;
                    }
                    return;
                }
                return;
            // Any kind outside 0 to 5 clears the search.
            default:
                int i7 = LanvivikSearchOverlayView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.clearSearch();
                // clearTapped is optional and runs after clearSearch has emptied the results.
                kotlin.jvm.functions.Function0 supplier = overlay.clearTapped;
                if (supplier != null) {
                    supplier.invoke();
                }
                // Posting to the input's queue defers focusing until after this click has been
                // handled. SearchFocusRunnable itself skips the work unless the overlay is shown
                // and opaque.
                overlay.searchInput.post(new SearchFocusRunnable(overlay, 0));
                return;
        }
    }
}
