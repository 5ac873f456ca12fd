/*
 * ButterKnife entry point that binds a MicBalanceDialogFragment by creating its ViewBinding, which
 * also serves as the Unbinder.
 */
package simpleadapter.com.home.mic_balance;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MicBalanceDialogFragment_ViewBinder implements ViewBinder<MicBalanceDialogFragment> { @Override public Unbinder bind(Finder finder, final MicBalanceDialogFragment target, Object source) { return new MicBalanceDialogFragment_ViewBinding<>(target, finder, source); }}
