/*
 * Keeps TextDialogFragment's behaviour and changes only its layout; its builder maps top and
 * bottom onto the parent's right and left slots. The top button therefore takes the right slot's
 * veto check, and the bottom button takes the left slot, which is hidden when its text is left
 * unset.
 */
package simpleadapter.com.base.dialog;

import simpleadapter.com.R;

/**
 * A message with two buttons stacked one above the other: a TextDialogFragment whose right button
 * is the top one and whose left button is the bottom one.
 */
public class VerticalTextDialogFragment extends TextDialogFragment {

    public interface OnResultListener {
        void onClickTopButton();

        void onClickBottomButton();

        void onCancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vertical_text_dialog;
    }

    public static class TextDialogBuilder {
        private final TextDialogFragment.TextDialogBuilder mBuilder = new TextDialogFragment.TextDialogBuilder();

        public TextDialogBuilder message(String message) {
            mBuilder.message(message);
            return this;
        }

        /**
         * Stored as the right button text, so this button is shown even when no text is set.
         */
        public TextDialogBuilder topButtonText(String topButtonText) {
            mBuilder.rightButtonText(topButtonText);
            return this;
        }

        public TextDialogBuilder bottomButtonText(String bottomButtonText) {
            mBuilder.leftButtonText(bottomButtonText);
            return this;
        }

        public TextDialogBuilder cancelable(boolean cancelable) {
            mBuilder.cancelable(cancelable);
            return this;
        }

        public TextDialogBuilder onResultListener(final OnResultListener onResultListener) {
            // Translates each parent callback: right becomes top, left becomes bottom, and cancel
            // passes straight through.
            mBuilder.onResultListener(new TextDialogFragment.OnResultListener() {
                @Override
                public void onCancel() {
                    onResultListener.onCancel();
                }

                @Override
                public void onClickRightButton() {
                    onResultListener.onClickTopButton();
                }

                @Override
                public void onClickLeftButton() {
                    onResultListener.onClickBottomButton();
                }
            });
            return this;
        }

        public VerticalTextDialogFragment build() {
            VerticalTextDialogFragment fragment = new VerticalTextDialogFragment();
            // fill also applies cancelable, which is true if never set.
            mBuilder.fill(fragment);
            return fragment;
        }
    }
}
