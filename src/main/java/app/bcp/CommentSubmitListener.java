package app.bcp;

import com.lordetor.qlb.pages.Xuanke.MyCourseViewController;

/**
 * UI-thread step after a course load (kind 14, posted by LambdaDispatcher case 27): the count
 * label shows the number of courses and the description label lists them.
 */
public final class CommentSubmitListener implements Runnable {
    public final int count;
    public final Object owner;
    public final String text;
    public final int kind;

    public CommentSubmitListener(int count, Object owner, String text, int kind) {
        this.count = count;
        this.owner = owner;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MyCourseViewController controller = (MyCourseViewController) this.owner;
        if (controller.courseCountLabel != null) {
            controller.courseCountLabel.setText("已选课程：" + this.count);
        }
        if (controller.descriptionLabel != null) {
            controller.descriptionLabel.setText(this.text);
        }
    }
}
