/*
 * Butter Knife entry point for the dialog: bind creates the view binding for the target, and the
 * returned Unbinder clears those views again.
 */
package simpleadapter.com.home.music_balance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MusicBalanceDialogFragment_ViewBinder
    implements ViewBinder<MusicBalanceDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, MusicBalanceDialogFragment target, Object source) {
    return new MusicBalanceDialogFragment_ViewBinding<>(target, finder, source);
  }
}
