package app.push;

import app.composer.Dismissible;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

/** The course detail comment input's image button: opens the photo picker. */
public final class ImagePickListener implements Dismissible {
    private final CourseDetailTViewController page;

    public ImagePickListener(CourseDetailTViewController page) {
        this.page = page;
    }

    @Override
    public final void dismiss() {
        page.loginRequestHelper.launchPhotoPicker();
    }
}
