/*
 * Tests candidate comments against one fixed comment, acting as a Kotlin one-argument predicate
 * that returns a Boolean. The mode chosen at construction picks the test. Modes 0, 2, 4, 6 and 8
 * accept the fixed comment itself or any comment whose parentId equals its id. Modes 1, 3, 5, 7
 * and every other value accept only a comment with the same id. Each branch also reads a static
 * int from one of the detail controllers before testing.
 */
package app.comment.actions;

import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CommentPredicate implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Comment currentComment;

    /**
     * The comment comes first and the mode second, the reverse of the field order; mode values
     * outside 0 to 8 fall into the id-only default branch.
     */
    public CommentPredicate(Comment comment, int mode) {
        this.mode = mode;
        this.currentComment = comment;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean matches = true;
        Comment comment = this.currentComment;
        int mode = this.mode;
        // Any argument that is not a Comment throws ClassCastException here; a null passes the
        // cast but is rejected by the null check in every branch.
        Comment candidate = (Comment) obj;
        switch (mode) {
            case 0: {
                int flag = CourseDetailPViewController.zero;
                // Throws if the fixed comment is null, so a predicate built with a null comment
                // fails on its first call rather than at construction.
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "comment");
                // areEqual treats two nulls as equal, so a candidate with a null parentId still
                // matches when the fixed comment's id is null. Example: with fixed id 42, a
                // candidate with id 57 and parentId 42 gives true, while one with id 57 and
                // parentId 13 gives false.
                if (!Intrinsics.areEqual(candidate.id, comment.id) && !Intrinsics.areEqual(candidate.parentId, comment.id)) {
                    matches = false;
                }
                return matches;
            }
            case 1: {
                int flag = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "it");
                // Replies are not matched here: a candidate with id 57 and parentId 42 gives false
                // against fixed id 42, and only id 42 itself gives true.
                return Boolean.valueOf(Intrinsics.areEqual(candidate.id, comment.id));
            }
            case 2: {
                int flag = CourseDetailTViewController.zero;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "comment");
                if (!Intrinsics.areEqual(candidate.id, comment.id) && !Intrinsics.areEqual(candidate.parentId, comment.id)) {
                    matches = false;
                }
                return matches;
            }
            case 3: {
                int flag = CourseDetailTViewController.zero;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "it");
                return Boolean.valueOf(Intrinsics.areEqual(candidate.id, comment.id));
            }
            case 4: {
                int flag = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "comment");
                if (!Intrinsics.areEqual(candidate.id, comment.id) && !Intrinsics.areEqual(candidate.parentId, comment.id)) {
                    matches = false;
                }
                return matches;
            }
            case 5: {
                int flag = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "it");
                return Boolean.valueOf(Intrinsics.areEqual(candidate.id, comment.id));
            }
            case 6: {
                int flag = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "comment");
                if (!Intrinsics.areEqual(candidate.id, comment.id) && !Intrinsics.areEqual(candidate.parentId, comment.id)) {
                    matches = false;
                }
                return matches;
            }
            case 7: {
                int flag = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "it");
                return Boolean.valueOf(Intrinsics.areEqual(candidate.id, comment.id));
            }
            case 8: {
                int flag = HuatiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "comment");
                if (!Intrinsics.areEqual(candidate.id, comment.id) && !Intrinsics.areEqual(candidate.parentId, comment.id)) {
                    matches = false;
                }
                return matches;
            }
            // Handles mode 9, any negative mode and anything above 9 with the same id-only test as
            // the odd cases.
            default: {
                int flag = HuatiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(comment, "$currentComment");
                Intrinsics.checkNotNullParameter(candidate, "it");
                return Boolean.valueOf(Intrinsics.areEqual(candidate.id, comment.id));
            }
        }
    }
}
