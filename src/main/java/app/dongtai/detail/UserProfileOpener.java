package app.dongtai.detail;

import android.content.Intent;
import android.view.View;

import app.comment.CommentView;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.Models.User;
import kotlin.jvm.internal.Intrinsics;

/** Opens a profile screen for the user behind a comment cell. */
public final class UserProfileOpener implements kotlin.jvm.functions.Function1 {
  public final int kind;
  public final CommentView cell;

  public UserProfileOpener(CommentView cell, int kind) {
    this.kind = kind;
    this.cell = cell;
  }

  @Override
  public final Object invoke(Object input) {
    // Both kinds open the same profile screen, keyed by the "uid" extra, and start it from the
    // cell's context. Input that is not an com.lordetor.qlb.pages.Models.User fails the cast.
    int kind = this.kind;
    com.lordetor.qlb.pages.Models.User user = (User) input;
    switch (kind) {
      case 0:
      {
        View cell = this.cell;
        Intrinsics.checkNotNullParameter(cell, "$cell");
        Intrinsics.checkNotNullParameter(user, "user");
        Intent intent = new Intent(cell.getContext(), ProfileViewController.class);
        intent.putExtra("uid", user.id);
        cell.getContext().startActivity(intent);
        return kotlin.Unit.INSTANCE;
      }
      default:
      {
        View cell = this.cell;
        Intrinsics.checkNotNullParameter(cell, "$cell");
        Intrinsics.checkNotNullParameter(user, "user");
        Intent intent = new Intent(cell.getContext(), ProfileViewController.class);
        intent.putExtra("uid", user.id);
        cell.getContext().startActivity(intent);
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
